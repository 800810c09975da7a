/*
 * Turns raw response text into a result object, or null on bad data.
 */
package com.veldezo.zendanix.sdk.net;

/**
 * 服务器返回数据的解析器，数据不合格时返回null
 */
public interface ResponseParser {

    Object parseResponse(String response);
}
