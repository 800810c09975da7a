/*
 * Parses a payment order reply into a PayOrderInfo. Most fields are required strings. Three text
 * fields are URL-decoded as UTF-8, and order_id and sign_data are each copied into two properties.
 * A JSON error returns null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.PayOrderInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : Pay Order Parser
 */
public class PayOrderParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public PayOrderInfo parse(String response) {
        PayOrderInfo payOrderInfo = null;
        try {
            JSONObject resultObject = new JSONObject(response);
            payOrderInfo = new PayOrderInfo();
            // order_id is also stored as merchantOrderId below, so both always hold the same
            // value.
            payOrderInfo.setOrderId(resultObject.getString("order_id"));
            payOrderInfo.setResult(resultObject.getInt("result"));
            // sign_data fills both signData and merchantSignData.
            payOrderInfo.setSignData(resultObject.getString("sign_data"));
            payOrderInfo.setToken(resultObject.getString("token"));
            payOrderInfo.setMerchantUserId(resultObject.getString("merchantUserId"));
            // merchantMobile is the only optional key here; when absent it becomes an empty
            // string.
            payOrderInfo.setMerchantMobile(resultObject.optString("merchantMobile", ""));
            payOrderInfo.setMerchantNum(resultObject.getString("merchantNum"));
            // Decoding turns percent escapes and '+' into characters, so "a%20b+c" becomes "a b
            // c". A malformed escape such as "%G1" raises IllegalArgumentException, which neither
            // catch below handles.
            payOrderInfo.setMerchantRemark(URLDecoder.decode(resultObject.getString("merchantRemark"), "UTF-8"));
            payOrderInfo.setMerchantOrderId(resultObject.getString("order_id"));
            payOrderInfo.setTradeName(URLDecoder.decode(resultObject.getString("tradeName"), "UTF-8"));
            payOrderInfo.setTradeDescription(URLDecoder.decode(resultObject.getString("tradeDescription"), "UTF-8"));
            payOrderInfo.setTradeTime(resultObject.getString("tradeTime"));
            // tradeAmount must be an integer; a value like "6.00" sent as a string fails getInt.
            payOrderInfo.setTradeAmount(resultObject.getInt("tradeAmount"));
            payOrderInfo.setCurrency(resultObject.getString("currency"));
            payOrderInfo.setNotifyUrl(resultObject.getString("notifyUrl"));
            payOrderInfo.setMerchantSignData(resultObject.getString("sign_data"));
        } catch (JSONException e) {
            LogUtil.logException(e);
            payOrderInfo = null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logException(e);
            payOrderInfo = null;
        }

        return payOrderInfo;
    }
}
