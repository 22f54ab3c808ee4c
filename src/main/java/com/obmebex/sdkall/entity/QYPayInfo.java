/*
 * Carries one order from the game to the channel's pay, with a plain getter and setter per field
 * and no checks on values. Storeges writes it with Gson, so the field names are the keys of the
 * stored JSON. Renaming a field changes the key of records written afterwards.
 */
package com.obmebex.sdkall.entity;

/** One order from the game. money is in yuan; rate is the game currency per yuan. */
public class QYPayInfo {

    private String cpOrderId;
    private String roleId;
    private String roleName;
    private String callBackStr;
    private String productId;
    /**
     * Whole yuan as an int: an amount with a fraction cannot be represented here.
     */
    private int money;
    private String noticeUrl;
    private int payType;
    private int moreCharge;
    private String productName;
    /**
     * An int multiplier, not a ratio of two values. gameGold is a separate String and is not
     * computed from money and rate here.
     */
    private int rate;
    private String gameGold;
    /**
     * Free text passed along with the order. Nothing in this class reads or validates it.
     */
    private String exStr;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCallBackStr() {
        return callBackStr;
    }

    public void setCallBackStr(String callBackStr) {
        this.callBackStr = callBackStr;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMoreCharge() {
        return moreCharge;
    }

    public void setMoreCharge(int moreCharge) {
        this.moreCharge = moreCharge;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getGameGold() {
        return gameGold;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public String getExStr() {
        return exStr;
    }

    public void setExStr(String exStr) {
        this.exStr = exStr;
    }
}
