/*
 * Filled partly by the channel and partly by AllMainRequest's onLoginSuccess, which sets
 * statusCode, timestamp, sign, desc and platformId before passing it to onLogin.
 */
package com.obmebex.sdkall.entity;

/** The signed-in user that onLogin hands to the game. */
public class CallbackInfo {

    public int statusCode;
    public String userId;
    public String platformUserId;
    public String timestamp;
    public String sign;
    public String desc;
    public String platformId;

    /**
     * Prints every field, sign included, so logging this object logs the signature.
     */
    @Override
    public String toString() {
        return "CallbackInfo{statusCode=" + statusCode + ", userId=" + userId + ", platformUserId=" + platformUserId
                + ", timestamp=" + timestamp + ", sign=" + sign + ", desc=" + desc + ", platformId=" + platformId + "}";
    }
}
