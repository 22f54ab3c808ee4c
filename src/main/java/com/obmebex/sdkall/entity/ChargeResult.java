package com.obmebex.sdkall.entity;

/** A pay result a channel may fill in doThirdPay. */
public class ChargeResult {

    public int statusCode;
    public String orderId;
    public String desc;
}
