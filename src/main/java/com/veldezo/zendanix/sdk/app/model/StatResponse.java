/*
 * The parsed reply of any stats call. StatApi copies the JSON data field into it.
 */
package com.veldezo.zendanix.sdk.app.model;

/**
 * 统计接口的返回：data为服务器给的设备码
 */
public class StatResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
