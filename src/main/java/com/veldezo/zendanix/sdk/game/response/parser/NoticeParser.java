/*
 * Parses a notice reply into a Notice, using optional lookups with defaults. Only input that is
 * not a valid JSON object gives null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.Notice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告消息解析
 */
public class NoticeParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public Notice parse(String response) {
        Notice notice = null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            notice = new Notice();
            // The code defaults to 1 when the key is absent.
            notice.setCode(jsonObject.optInt("code", 1));
            notice.setMessage(jsonObject.optString("message"));
            // A reply without if_have_new_msg is treated as 0.
            notice.setHasNewMsg(jsonObject.optInt("if_have_new_msg",0));

        } catch (JSONException e) {
            LogUtil.logDebug(e.toString());
            e.printStackTrace();
            // This is reached only when the text itself fails to parse, since every field lookup
            // above is optional.
            notice = null;
        }
        return notice;
    }
}
