/*
 * Builds a GameConfig from the configuration reply. Scalar settings are read with optional lookups
 * and fall back to defaults. The payways array is required, and each of its entries must carry
 * NAME, CODE, TAG and RANK. Entries whose code PaymentUtils rejects are skipped, and the rest keep
 * the server's order. Any JSON error drops the whole configuration and returns null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.payment.PaymentUtils;
import com.veldezo.zendanix.sdk.game.payment.view.PayWay;
import com.veldezo.zendanix.sdk.game.response.GameConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 读取游戏配置信息的解析器
 */
public class GameConfigParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public GameConfig parse(String response) {
        GameConfig gameConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            gameConfig = new GameConfig();
            // optString returns an empty string for an absent key, so these settings are never
            // null.
            gameConfig.setRegisterUrl(jsonObject.optString("register_url"));
            gameConfig.setLoginUrl(jsonObject.optString("login_url"));
            gameConfig.setGameName(jsonObject.optString("game_name"));
            // If min_amount is absent or not numeric, it defaults to 6.
            gameConfig.setMinAmount(jsonObject.optInt("min_amount", 6));
            gameConfig.setSmsPattern1(jsonObject.optString("sms_pattern1"));
            gameConfig.setSmsPattern2(jsonObject.optString("sms_pattern2"));
            // Unlike the other strings, sms_register becomes null when absent, so callers must
            // check for null here.
            gameConfig.setSmsRegister(jsonObject.optString("sms_register", null));
            gameConfig.setServiceQq(jsonObject.optString("service_qq"));
            gameConfig.setServicePhone(jsonObject.optString("service_phone"));
            gameConfig.setServiceEmail(jsonObject.optString("service_email"));
            gameConfig.setServiceTime(jsonObject.optString("service_time"));
            gameConfig.setServiceWechat(jsonObject.optString("service_wechat"));

            List<PayWay> payWayList = new ArrayList<PayWay>();
            // A missing payways array throws here and nulls the whole config, even though the
            // settings above parsed fine.
            JSONArray jsonArray = jsonObject.getJSONArray("payways");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject payWayJsonObject = jsonArray.getJSONObject(i);
                PayWay payWay = new PayWay();
                // One entry lacking any of these four keys makes the entire config null, not just
                // that entry.
                payWay.setName(payWayJsonObject.getString("NAME"));
                payWay.setCode(payWayJsonObject.getString("CODE"));
                payWay.setTag(payWayJsonObject.getInt("TAG"));
                payWay.setRank(payWayJsonObject.getInt("RANK"));
                // The icon name is derived from the code: a CODE of "abc" gives
                // "icon_pay_abc.png".
                payWay.setIcon("icon_pay_" + payWay.getCode() + ".png");

                // 忽略 Sdk 不支持的付款方式
                if (!PaymentUtils.isSupportedPayWay(payWay.getCode())) {
                    continue;
                }

                // Entries are kept in array order; RANK is stored but not used for sorting here.
                payWayList.add(payWay);
            }
            gameConfig.setPayways(payWayList);

        } catch (JSONException e) {
            LogUtil.logDebug(e.toString());
            e.printStackTrace();
            // This drops the partially filled config so no half-read settings reach callers.
            gameConfig = null;
        }
        return gameConfig;
    }
}
