package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.UserInfos;

/** The login check's data: the user the server confirmed, in "args". */
public class ActionsResponse {

    private UserInfos args;

    public UserInfos getArgs() {
        return args;
    }
}
