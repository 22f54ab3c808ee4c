/*
 * Holds one pay request parsed by Gson from a JS message, with read-only getters. Absent keys stay
 * null, or 0 for money and rate.
 */
package com.game.buluolmz;

/**
 * Gson target of the _pay message; the field names are the message's keys.
 */
class payDataFromJs {

    private String outOrderid;
    private String roleId;
    private String roleName;
    private String callBackStr;
    private String productId;
    /**
     * money and rate are ints, so a message carrying a fraction or non-numeric text for either key
     * fails to parse instead of being rounded.
     */
    private int money;
    private String productName;
    private int rate;
    private String gameGold;
    private String exStr;

    public String getOutOrderid() {
        return outOrderid;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getCallBackStr() {
        return callBackStr;
    }

    public String getProductId() {
        return productId;
    }

    public int getMoney() {
        return money;
    }

    public String getProductName() {
        return productName;
    }

    public int getRate() {
        return rate;
    }

    public String getGameGold() {
        return gameGold;
    }

    public String getExStr() {
        return exStr;
    }
}
