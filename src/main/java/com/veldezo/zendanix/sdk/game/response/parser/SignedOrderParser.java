/*
 * Reads the order_info, sign and sign_type strings into a SignedOrderInfo. It logs the exception
 * and returns null if any of the three is missing.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.SignedOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 签名订单信息解析
 */
public class SignedOrderParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public SignedOrderInfo parse(String response) {
        SignedOrderInfo signOrderInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            signOrderInfo = new SignedOrderInfo();
            // All three keys are required; the values are stored exactly as received, with no
            // decoding.
            signOrderInfo.setOrderInfo(jsonObject.getString("order_info"));
            signOrderInfo.setSign(jsonObject.getString("sign"));
            signOrderInfo.setSignType(jsonObject.getString("sign_type"));
        } catch (JSONException e) {
            LogUtil.logException(e);
            // The partly set object is discarded so callers never see an order without its
            // signature.
            signOrderInfo = null;
        }

        return signOrderInfo;
    }
}
