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

    /**
     * All six keys under data are required, and version codes are kept as strings. A missing key
     * or a missing data object yields null.
     */
    public UpdateInfo parse(String response) {
        UpdateInfo downloadResult = new UpdateInfo();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            downloadResult.setId(jsonObject2.getString("ID"));
            downloadResult.setVersionCode(jsonObject2.getString("VERSION_CODE"));
            downloadResult.setVersionName(jsonObject2.getString("VERSION_NAME"));
            downloadResult.setVersionTime(jsonObject2.getString("VERSION_TIME"));
            downloadResult.setDownloadUrl(jsonObject2.getString("DOWNLOAD_URL"));
            downloadResult.setWorkVersionCode(jsonObject2.getString("WORK_VERSION_CODE"));

        } catch (JSONException e) {
            downloadResult = null;
        }

        return downloadResult;
    }

}
