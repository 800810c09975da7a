/*
 * Serializable base for replies with an int result and a message. ContactVerifyResult,
 * LoginVerifyResult and SimpleResult extend it, and both fields start at 0 and null.
 */
package com.veldezo.zendanix.sdk.game.response;

import java.io.Serializable;

/**
 * 结果和消息
 */
public class ResultMessage implements Serializable {

    private int result;

    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
