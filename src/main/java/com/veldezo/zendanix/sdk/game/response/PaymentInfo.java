/*
 * Argument bundle that PayActivity reads throughout. Names, amount, ratio and the selectable flag
 * drive the display, minAmount guards pay, and the ids, userInfo and pay-way list go into the
 * order. Because it is Serializable, its field values must serialize too. LoginVerifyResult and
 * PayWay do, and the list given to setPaywayInfoList must as well.
 */
package com.veldezo.zendanix.sdk.game.response;

import com.veldezo.zendanix.sdk.game.payment.view.PayWay;

import java.io.Serializable;
import java.util.List;

/**
 * 支付界面的参数（Intent extra "payment_info"）
 */
public class PaymentInfo implements Serializable {

    private String deviceId;

    /**
     * packetId and gameId are ints that PayActivity sends as decimal strings.
     */
    private int packetId;

    /**
     * Orders below this whole-yuan amount are refused before any request is made.
     */
    private int minAmount;

    private int gameId;

    private String gameName;

    private String serverId;

    private String cpOrderId;

    /**
     * Initial field value; when amountSelectable is false, it is also the amount sent.
     */
    private int amount;

    /**
     * Coin multiplier for the preview: amount 6 with ratio 10 shows 60.
     */
    private int ratio;

    private String coinName;

    /**
     * Must be set before launch, because pay reads its account and session id.
     */
    private LoginVerifyResult userInfo;

    private boolean amountSelectable;

    /**
     * Must not be null; an empty list leaves the screen with no pay rows.
     */
    private List<PayWay> paywayInfoList;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public LoginVerifyResult getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginVerifyResult userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isAmountSelectable() {
        return amountSelectable;
    }

    public void setAmountSelectable(boolean amountSelectable) {
        this.amountSelectable = amountSelectable;
    }

    public List<PayWay> getPaywayInfoList() {
        return paywayInfoList;
    }

    public void setPaywayInfoList(List<PayWay> paywayInfoList) {
        this.paywayInfoList = paywayInfoList;
    }
}
