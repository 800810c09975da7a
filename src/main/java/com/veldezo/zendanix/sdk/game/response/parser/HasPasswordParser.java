/*
 * Reports whether the user has set a password, as an Integer. It returns has_psw when the call
 * succeeded and -1 otherwise.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc ：判断用户是否设置过密码
 */
public class HasPasswordParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public Integer parse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            int result = jsonObject.getInt("result");
            int hasPsw = jsonObject.getInt("has_psw");
            // With result 1 and has_psw 0 this returns 0; with result 0 it returns -1 whatever
            // has_psw holds. Both keys must exist even when result is not 1.
            return result==1?hasPsw:-1;

        }catch (JSONException e){
            LogUtil.logException(e);
        }

        // A JSON error also yields -1, so callers cannot tell it apart from a failed server
        // result.
        return -1;
    }

}
