package com.obmebex.sdkall.entity;

/** The user the SDK's server confirmed at the login check; also the SDK's session. */
public class UserInfos {

    public String userId;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        return "UserInfos{userId=" + userId + ", timestamp=" + timestamp + ", sign=" + sign + "}";
    }
}
