/*
 * Extends ResultMessage, so the reply carries the inherited result and message alongside the
 * account's email and phone. Both contact fields stay null until set.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 发送校验码的结果，带账号绑定的邮箱和手机号
 */
public class ContactVerifyResult extends ResultMessage {

    private String email;

    private String phone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
