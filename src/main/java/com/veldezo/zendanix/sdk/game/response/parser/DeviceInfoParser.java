/*
 * Reads the device_id string from the reply and wraps it in a DeviceInfo. It returns null when the
 * JSON is invalid or the key is missing.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 初始化
 */
public class DeviceInfoParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public DeviceInfo parse(String response) {
        DeviceInfo deviceInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            LogUtil.logDebug("初始化返回参数：" + jsonObject.toString());
            // device_id is required, and DeviceInfo is built only after it has been read, so no
            // partial object can escape.
            deviceInfo = new DeviceInfo(jsonObject.getString("device_id"));
        } catch (JSONException e) {
        }

        // JSON errors are swallowed without logging, so null here is the only sign of failure.
        return deviceInfo;
    }

}
