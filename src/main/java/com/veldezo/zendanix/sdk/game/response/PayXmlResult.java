/*
 * Holder for a payment reply carrying an XML payload and a transaction number tn, plus a code, a
 * message and a result. code and result are separate ints, and nothing here says which one signals
 * success or ties them together.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 支付XML/流水号返回
 */
public class PayXmlResult {

    private int code;

    private String message;

    private String xml;

    private String tn;

    private int result;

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

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
