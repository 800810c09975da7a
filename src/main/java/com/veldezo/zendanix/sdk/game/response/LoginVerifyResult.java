/*
 * Login or registration reply that adds account identity to ResultMessage's result and message.
 * PaymentInfo holds one as userInfo, and PayActivity sends its loginAccount and sessionId with
 * every order.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 登录/注册结果，VERIFY为登录签名
 */
public class LoginVerifyResult extends ResultMessage {

    private int id;

    private String loginAccount;

    private String sessionId;

    private long timeStamp;

    /**
     * verify is stored as received; nothing here checks it against the other fields.
     */
    private String verify;

    private String phone;

    private String email;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
