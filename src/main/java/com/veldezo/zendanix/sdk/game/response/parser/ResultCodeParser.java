/*
 * Builds a ResultCode from the required code and message keys. It returns null if either is absent
 * or the JSON is invalid.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 用于只返回了代码和信息的结果
 */
public class ResultCodeParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public ResultCode parse(String response) {
        ResultCode resultCode = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both values are read before the constructor runs, so failure leaves resultCode null
            // instead of half-built.
            resultCode = new ResultCode(jsonObject.getInt("code"), jsonObject.getString("message"));
        } catch (JSONException e) {
        }

        // JSON errors are swallowed silently, so null is the caller's only indication.
        return resultCode;
    }

}
