package com.obmebex.sdkall.response;

/** The SDK server's answer: {"code", "message", "data"}; code 15 means the request was handled. */
public class Response {

    private int code;
    private String message;

    public Response() {
    }

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
