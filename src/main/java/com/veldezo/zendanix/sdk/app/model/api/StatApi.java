/*
 * Shared parsing for all stats replies. Subclasses only choose which response type comes back when
 * result is 1.
 */
package com.veldezo.zendanix.sdk.app.model.api;

import com.veldezo.zendanix.sdk.app.model.StatResponse;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计接口返回的解析：result为1时成功，返回null视为失败
 */
public abstract class StatApi implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when result is missing or not a number. So {"data":"x"} ends up in the
            // catch and returns null, just as result 0 does.
            if (jsonObject.getInt("result") != 1) {
                return null;
            }
            StatResponse statResponse = newResponse();
            // A missing data field does not turn a result of 1 into a failure.
            statResponse.setData(jsonObject.optString("data"));
            return statResponse;
        } catch (JSONException e) {
            return null;
        }
    }

    protected abstract StatResponse newResponse();
}
