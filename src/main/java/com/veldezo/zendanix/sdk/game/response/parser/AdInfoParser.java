/*
 * Parses an advertisement reply into an AdInfo. It takes the result from the top level and the
 * image, link and link type from a nested data object. It returns null on any JSON error.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 解析广告信息
 */
public class AdInfoParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }


    public AdInfo parse(String response) {
        AdInfo adInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtil.logDebug("退出广告返回参数：" + jsonObject.toString());
            adInfo = new AdInfo();


            // data must be present even when the result code signals failure; without it the whole
            // AdInfo is dropped.
            JSONObject data = jsonObject.getJSONObject("data");

            adInfo.setResult(jsonObject.getInt("result"));
            adInfo.setImageUrl(data.getString("IMAGE_URL"));
            adInfo.setLink(data.getString("LINK"));
            // The key is read exactly as spelled, so the server must send LINK_TAXOMONY as an
            // integer.
            adInfo.setLinkTaxonomy(data.getInt("LINK_TAXOMONY"));


        } catch (JSONException e) {
            LogUtil.logDebug(e.toString());
            e.printStackTrace();
            // This discards the partly filled AdInfo, so callers only ever get a complete object
            // or null.
            adInfo = null;
        }


        return adInfo;
    }
}
