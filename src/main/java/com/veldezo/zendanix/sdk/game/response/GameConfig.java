/*
 * Plain holder for the configuration returned when the SDK is activated, with no logic or
 * validation. Addresses, game name, minimum amount, SMS patterns, customer-service contacts and
 * pay ways are stored exactly as set. Unset fields keep Java defaults: null for objects and 0 for
 * minAmount. The group under the existing note differs from the rest by having getters but no
 * setters.
 */
package com.veldezo.zendanix.sdk.game.response;

import com.veldezo.zendanix.sdk.game.payment.view.PayWay;

import java.util.List;

/**
 * SDK激活返回的游戏配置
 */
public class GameConfig {

    /**
     * Both addresses are plain strings; the class does not check that they are well-formed.
     */
    private String registerUrl;

    private String loginUrl;

    private String gameName;

    /**
     * An int, so it is 0 until setMinAmount runs.
     */
    private int minAmount;

    /**
     * The two SMS patterns and smsRegister are kept as raw strings; nothing here compiles or
     * applies them.
     */
    private String smsPattern1;

    private String smsPattern2;

    private String smsRegister;

    /**
     * Contact details, the phone number included, are free-text strings.
     */
    private String serviceQq;

    private String servicePhone;

    private String serviceEmail;

    private String serviceTime;

    private String serviceWechat;

    /**
     * Holds the same PayWay type that PaymentInfo carries into PayActivity.
     */
    private List<PayWay> payways;

    /**
     * The activate reply's parser does not read the fields below, so they stay null.
     */
    private String supportUrl;

    private String token;

    /**
     * Five extra parameters declared together, each with only a getter.
     */
    private String extraParam1, extraParam2, extraParam3, extraParam4, extraParam5;

    public String getSupportUrl() {
        return supportUrl;
    }

    public String getToken() {
        return token;
    }

    public String getExtraParam1() {
        return extraParam1;
    }

    public String getExtraParam2() {
        return extraParam2;
    }

    public String getExtraParam3() {
        return extraParam3;
    }

    public String getExtraParam4() {
        return extraParam4;
    }

    public String getExtraParam5() {
        return extraParam5;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public String getSmsPattern1() {
        return smsPattern1;
    }

    public void setSmsPattern1(String smsPattern1) {
        this.smsPattern1 = smsPattern1;
    }

    public String getSmsPattern2() {
        return smsPattern2;
    }

    public void setSmsPattern2(String smsPattern2) {
        this.smsPattern2 = smsPattern2;
    }

    public String getSmsRegister() {
        return smsRegister;
    }

    public void setSmsRegister(String smsRegister) {
        this.smsRegister = smsRegister;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public void setServiceQq(String serviceQq) {
        this.serviceQq = serviceQq;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceWechat() {
        return serviceWechat;
    }

    public void setServiceWechat(String serviceWechat) {
        this.serviceWechat = serviceWechat;
    }

    public List<PayWay> getPayways() {
        return payways;
    }

    public void setPayways(List<PayWay> payways) {
        // Stores the caller's list reference without copying, so later changes to that list show
        // through getPayways.
        this.payways = payways;
    }
}
