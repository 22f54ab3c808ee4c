/*
 * Filled only by Gson from a balance or deduction answer, since it has no setters.
 * Storeges.saveYYBInfo writes it back as JSON under the same field names. Each field is a String,
 * so a numeric balance stays text.
 */
package com.obmebex.sdkall.entity;

/** The SDK server's answer to a balance check or a deduction. */
public class YybEntitys {

    private String balance;
    private String ret;
    private String qyPy;
    private String orderId;

    public String getBalance() {
        return balance;
    }

    public String getRet() {
        return ret;
    }

    public String getQyPy() {
        return qyPy;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Used for logging; it prints all four fields, including orderId.
     */
    @Override
    public String toString() {
        return "YybEntitys{balance=" + balance + ", ret=" + ret + ", qyPy=" + qyPy + ", orderId=" + orderId + "}";
    }
}
