/*
 * Reads the integer result and the order_id string from an order status reply into an
 * OrderStatusInfo. It returns null if either is missing.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.OrderStatusInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端：用于接收从服务端获取的订单状态
 */
public class OrderStatusParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public OrderStatusInfo parse(String response) {
        OrderStatusInfo orderStatusInfo = null;
        try {
            JSONObject resultObject = new JSONObject(response);

            orderStatusInfo = new OrderStatusInfo();
            orderStatusInfo.setResult(resultObject.getInt("result"));
            // order_id is read with getString, so its absence discards the result set on the line
            // above.
            orderStatusInfo.setOrderId(resultObject.getString("order_id"));
        } catch (JSONException e) {
            // The error is not logged, so null is the caller's only signal.
            orderStatusInfo = null;
        }
        return orderStatusInfo;
    }


}
