package com.obmebex.sdkall.response;

/** The login check's answer. */
public class LoginResponse extends Response {

    private ActionsResponse data;

    public ActionsResponse getData() {
        return data;
    }
}
