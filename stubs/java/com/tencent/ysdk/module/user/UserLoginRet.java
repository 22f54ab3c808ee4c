package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's UserLoginRet (stubs/): a sign-in record; flag 0 means signed in. */
public class UserLoginRet {

    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public void copyFrom(UserLoginRet other) {
        flag = other.flag;
        msg = other.msg;
        platform = other.platform;
        open_id = other.open_id;
        pf = other.pf;
        pf_key = other.pf_key;
        accessToken = other.accessToken;
        payToken = other.payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", msg=" + msg + ", platform=" + platform + ", open_id=" + open_id
                + ", pf=" + pf + ", accessToken=" + accessToken + "}";
    }
}
