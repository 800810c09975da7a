/*
 * Reads code, message, xml, tn and result from a payment reply into a PayXmlResult. It uses
 * optional lookups, so only invalid JSON yields null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.PayXmlResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : xmlpay解析信息
 */
public class PaymentXmlParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public PayXmlResult parse(String response) {
        PayXmlResult payXmlResult = null;

        try {
            JSONObject jsonObject = new JSONObject(response);

            payXmlResult = new PayXmlResult();
            // A missing code or result becomes 0, and missing strings become empty, so an empty
            // object {} still produces a result.
            payXmlResult.setCode(jsonObject.optInt("code"));
            payXmlResult.setMessage(jsonObject.optString("message"));
            payXmlResult.setXml(jsonObject.optString("xml"));
            payXmlResult.setTn(jsonObject.optString("tn"));
            payXmlResult.setResult(jsonObject.optInt("result"));
        } catch (JSONException e) {
            // The error is not logged; null here means only that the text was not a JSON object.
            payXmlResult = null;
        }

        return payXmlResult;
    }

}
