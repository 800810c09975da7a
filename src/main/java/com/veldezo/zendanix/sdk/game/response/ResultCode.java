/*
 * Immutable pair of a numeric code and a message, both fixed in the constructor with no setters.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 返回码和消息
 */
public class ResultCode {

    private int code;

    private String message;

    public ResultCode(int code, String message) {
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
