/*
 * Parses the reply to a phone or email change check into a ContactVerifyResult. result and message
 * are required, while email and phone are optional. Any JSON error yields null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.response.ContactVerifyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 手机或者邮箱变更验证信息的解析
 */
public class ContactVerifyParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public ContactVerifyResult parse(String response) {

        LogUtil.logDebug("response = " + response);
        ContactVerifyResult verifyAndModifyResult = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            verifyAndModifyResult = new ContactVerifyResult();
            // Both result (an integer) and message are required; if either is missing, the catch
            // below returns null.
            verifyAndModifyResult.setResult(jsonObject.getInt("result"));
            verifyAndModifyResult.setMessage(jsonObject.getString("message"));
            // An absent email or phone becomes an empty string rather than null, so callers should
            // test for emptiness, not null.
            verifyAndModifyResult.setEmail(jsonObject.has("email")?jsonObject.getString("email"):"");  //邮箱判断
            verifyAndModifyResult.setPhone(jsonObject.has("phone")?jsonObject.getString("phone"):"");  //手机号判断

        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting to null drops the object created above, which may already hold result.
            verifyAndModifyResult = null;
        }

        return verifyAndModifyResult;
    }

}
