package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.SimpleResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 仅解析返回结果的解析器
 */
public class SimpleResultParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    /**
     * result must be an integer; message is read when the server sends one. On any JSON error the
     * partly filled object is discarded and null is returned.
     */
    public SimpleResult parse(String response) {
        SimpleResult simpleResult = null;
        try {
            simpleResult = new SimpleResult();
            JSONObject jsonObject = new JSONObject(response);
            simpleResult.setResult(jsonObject.getInt("result"));
            simpleResult.setMessage(jsonObject.optString("message"));

        } catch (JSONException e) {
            simpleResult = null;
        }

        return simpleResult;
    }

}
