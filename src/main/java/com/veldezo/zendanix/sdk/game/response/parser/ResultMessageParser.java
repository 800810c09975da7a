/*
 * Parses a reply that carries only result and message into a ResultMessage. It returns null when
 * either is missing.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.ResultMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 解析返回结果和信息的解析器
 */
public class ResultMessageParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public ResultMessage parse(String response) {
        ResultMessage resultMessage = null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            resultMessage = new ResultMessage();
            resultMessage.setResult(jsonObject.getInt("result"));
            // message is required here; a reply holding only result produces null.
            resultMessage.setMessage(jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            // This drops the object, which may already hold result, so callers get either both
            // values or none.
            resultMessage = null;
        }

        return resultMessage;
    }

}
