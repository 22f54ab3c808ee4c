/*
 * Holds one role report parsed by Gson from a JS message, with read-only getters. A key missing
 * from the message leaves its String null and type 0.
 */
package com.game.buluolmz;

/**
 * Gson target of the _onReport1/2/3 messages; the field names are the message's keys.
 */
class jsonDataFromJs {

    /**
     * The report kind as sent. Gson fails on a fractional or non-numeric value here, because the
     * field is an int.
     */
    private int type;
    private String roleId;
    /**
     * roleLevel, balance and both times are kept as the text sent; nothing here parses them as
     * numbers.
     */
    private String roleLevel;
    private String serverId;
    private String roleName;
    private String serverName;
    private String createRoleTime;
    private String balance;
    private String partyName;
    private String roleUpLevelTime;

    public int getType() {
        return type;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCreateRoleTime() {
        return createRoleTime;
    }

    public String getBalance() {
        return balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleUpLevelTime() {
        return roleUpLevelTime;
    }
}
