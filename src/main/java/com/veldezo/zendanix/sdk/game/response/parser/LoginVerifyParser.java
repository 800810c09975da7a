/*
 * Parses a login check reply into a LoginVerifyResult. result and message are always read, and the
 * account fields are read only when result equals 1. Any missing required field returns null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 登录验证信息解析
 */
public class LoginVerifyParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public LoginVerifyResult parse(String response) {
        LoginVerifyResult loginVerifyResult = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            loginVerifyResult = new LoginVerifyResult();
            loginVerifyResult.setResult(jsonObject.getInt("result"));
            // message is required even on failure; without it the whole result is null.
            loginVerifyResult.setMessage(jsonObject.getString("message"));

            // On any result other than 1 the account fields are left unset, and their keys need
            // not be present.
            if (loginVerifyResult.getResult() == 1) {
                // The ID falls back to 0 when it is absent or not an integer.
                loginVerifyResult.setId(jsonObject.optInt("ID", 0));
                // LOGIN_ACCOUNT, SESSION_ID, TIME_STAMP and VERIFY are required on success; losing
                // one discards the result together with its message.
                loginVerifyResult.setLoginAccount(jsonObject.getString("LOGIN_ACCOUNT"));
                loginVerifyResult.setSessionId(jsonObject.getString("SESSION_ID"));
                loginVerifyResult.setTimeStamp(jsonObject.getLong("TIME_STAMP"));
                loginVerifyResult.setVerify(jsonObject.getString("VERIFY"));
                // PHONE and EMAIL become null when absent, not empty strings.
                loginVerifyResult.setPhone(jsonObject.optString("PHONE", null));
                loginVerifyResult.setEmail(jsonObject.optString("EMAIL", null));
            }

        } catch (JSONException e) {
            LogUtil.logDebug(e.toString());
            e.printStackTrace();
            loginVerifyResult = null;
        }

        return loginVerifyResult;
    }
}
