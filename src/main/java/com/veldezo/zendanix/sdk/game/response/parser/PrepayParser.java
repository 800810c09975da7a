/*
 * Parses a prepay reply into a PrepayInfo, but only when result equals 1. In that case all seven
 * fields come from the nested data object, and any missing one gives null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.PrepayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 预付单信息解析
 */
public class PrepayParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public PrepayInfo parse(String response) {
        try {
            // The object is created before parsing and is returned only from the success branch,
            // so a partly filled instance never escapes.
            PrepayInfo prepayInfo = new PrepayInfo();
            JSONObject responseObject = new JSONObject(response);
            // Any result other than 1 skips the data object entirely and falls through to return
            // null.
            if (responseObject.getInt("result") == 1) {
                JSONObject jsonObject = responseObject.getJSONObject("data");
                prepayInfo.setAppId(jsonObject.getString("appid"));
                prepayInfo.setNonceStr(jsonObject.getString("noncestr"));
                // The key package maps to packageName, and the timestamp below stays a string
                // rather than a number.
                prepayInfo.setPackageName(jsonObject.getString("package"));
                prepayInfo.setPartnerId(jsonObject.getString("partnerid"));
                prepayInfo.setPrepayId(jsonObject.getString("prepayid"));
                prepayInfo.setTimestamp(jsonObject.getString("timestamp"));
                prepayInfo.setSign(jsonObject.getString("sign"));
                return prepayInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // null covers both a non-1 result and any JSON error, and callers cannot tell which
        // occurred.
        return null;
    }

}
