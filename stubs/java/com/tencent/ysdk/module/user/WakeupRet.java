package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's WakeupRet (stubs/): a wake-up notice (3301 no ticket, 3302 account, 3303 other account). */
public class WakeupRet {

    public int flag;
    public int platform;
    public String open_id;

    @Override
    public String toString() {
        return "WakeupRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
