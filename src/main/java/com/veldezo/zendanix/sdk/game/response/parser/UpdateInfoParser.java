/*
 * Parses a version update reply into an UpdateInfo from the nested data object. All six fields are
 * required strings. Any JSON error returns null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 获取版本更新信息的解析器
 */
public class UpdateInfoParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public UpdateInfo parse(String response) {
        // The object is created before the try, so the catch must null it to keep a partial object
        // from being returned.
        UpdateInfo updateInfo = new UpdateInfo();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing data object fails the whole parse.
            JSONObject data = jsonObject.getJSONObject("data");
            updateInfo.setId(data.getString("ID"));
            // VERSION_CODE and WORK_VERSION_CODE are kept as strings, so any numeric comparison
            // happens elsewhere.
            updateInfo.setVersionCode(data.getString("VERSION_CODE"));
            updateInfo.setVersionName(data.getString("VERSION_NAME"));
            updateInfo.setVersionTime(data.getString("VERSION_TIME"));
            updateInfo.setDownloadUrl(data.getString("DOWNLOAD_URL"));
            updateInfo.setWorkVersionCode(data.getString("WORK_VERSION_CODE"));

        } catch (JSONException e) {
            updateInfo = null;
        }

        return updateInfo;
    }

}
