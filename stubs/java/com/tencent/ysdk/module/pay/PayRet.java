package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK's PayRet (stubs/): ret 0 with payState 0 paid, 1 cancelled, 2 failed; ret
 * other than 0 carries a flag (4001 cancelled, 3100 sign-in expired).
 */
public class PayRet {

    public int ret;
    public int flag;
    public int payState;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", realSaveNum=" + realSaveNum + "}";
    }
}
