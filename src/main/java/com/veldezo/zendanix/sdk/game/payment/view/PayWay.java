/*
 * Serializable description of one payment method, which lets it travel inside PaymentInfo in an
 * intent extra. PayActivity shows its name and the icon loaded through ResourceLoader, and sends
 * code as the order's payway value. tag and rank are stored here with no logic attached.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import java.io.Serializable;

/**
 * 支付方式，icon为icon_pay_CODE.png
 */
public class PayWay implements Serializable {

    private String name;

    private String code;

    private int tag;

    private int rank;

    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
