package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK's PayListener (stubs/): a recharge's result. */
public interface PayListener {

    void OnPayNotify(PayRet ret);
}
