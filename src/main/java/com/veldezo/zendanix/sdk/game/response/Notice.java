/*
 * Holder for a notice reply: a code, the message text and hasNewMsg, all defaulting to 0 or null.
 * hasNewMsg is an int rather than a boolean, so readers must compare it numerically.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 公告消息
 */
public class Notice {

    private int code;

    private String message;

    private int hasNewMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(int hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}
