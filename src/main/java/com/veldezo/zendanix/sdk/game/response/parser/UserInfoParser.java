/*
 * Parses the nested user object into a UserInfo. The user object itself is required, while its
 * fields are optional with defaults. Invalid JSON or a missing user object returns null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.game.response.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 用户信息解析
 */
public class UserInfoParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public UserInfo parse(String response) {
        UserInfo userInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Without a user key this throws, and the method returns null.
            JSONObject userObject = jsonObject.getJSONObject("user");

            userInfo = new UserInfo();
            // Absent string fields become empty strings, and absent LEVEL, COIN or SCORE become 0.
            userInfo.setLoginAccount(userObject.optString("LOGIN_ACCOUNT"));
            userInfo.setNickName(userObject.optString("NICK_NAME"));
            userInfo.setLevel(userObject.optInt("LEVEL"));
            userInfo.setCoin(userObject.optInt("COIN"));
            userInfo.setIcon(userObject.optString("ICON"));
            userInfo.setScore(userObject.optInt("SCORE"));

        } catch (JSONException e) {
            // This is reached only by invalid JSON or a missing user object, since the field reads
            // above never throw.
            userInfo = null;
            e.printStackTrace();
        }
        return userInfo;
    }

}
