/*
 * Adapts the channel-style OnSDKListener API onto GameSDK. Each sdk* method unpacks an info bundle
 * or its JSON extStr into GameSDK arguments, and wraps GameSDK's listener so the outcome comes
 * back as one int code. sdkInit must run first, because it stores the OnSDKListener that every
 * later callback and sdkLogout use. The singleton also remembers the last activity given to
 * getInstance. Pay, logout, float and destroy use that stored activity, while login, resume, pause
 * and exit take their activity on each call.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.app.stats.StatReporter;
import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道层与GameSDK之间的桥梁：把OnSDKListener的调用转成GameSDK的调用，并以状态码回报结果
 */
public class ZendaNixSDKManager {

    /** 登录界面被关闭 */
    public static final int CODE_LOGIN_DISMISSED = 201;
    /** 登录验证失败 */
    public static final int CODE_LOGIN_FAILED = 203;
    /** 支付取消或未完成 */
    public static final int CODE_PAY_CANCELLED = 401;

    private static ZendaNixSDKManager instance;

    private Activity activity;
    private OnSDKListener sdkListener;

    /**
     * Every call replaces the stored activity, even on an existing instance. So a getInstance call
     * from another screen redirects later pay, logout, float and destroy calls to that screen.
     */
    public static synchronized ZendaNixSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ZendaNixSDKManager();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * 初始化SDK，extStr中的sdkIslandspace决定横竖屏
     */
    public void sdkInit(SDKInitInfo initInfo) {
        sdkListener = initInfo.getSdkListener();
        GameSDK sdk = GameSDK.getInstance(initInfo.getContext());
        // A missing key and an unparsable extStr both fall back to true, which means landscape.
        sdk.setSdkLandscape(readExt(initInfo.getExtStr()).optBoolean("sdkIslandspace", true));
        sdk.initSdk(initInfo.getContext(), "", new InitListener() {
            @Override
            public void onInitSuccess() {
                sdkListener.onInit(0);
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                // The SDK's error code is passed through unchanged; only success is mapped, to 0.
                sdkListener.onInit(errorCode);
            }
        });
    }

    public void sdkLogin(SDKLoginInfo loginInfo) {
        GameSDK.getInstance(loginInfo.getActivity()).showLogin(loginInfo.getActivity(), new LoginListener() {
            @Override
            public void onLoginSuccess(LoginVerifyResult data) {
                CallbackInfo callbackInfo = new CallbackInfo();
                callbackInfo.setUserAccount(data.getLoginAccount());
                callbackInfo.setTokenInfo(data.getSessionId());
                sdkListener.onLogin(callbackInfo, 0);
            }

            @Override
            public void onLoginDismissed() {
                // Dismiss and failure both report a null CallbackInfo, so listeners should read it
                // only when the code is 0.
                sdkListener.onLogin(null, CODE_LOGIN_DISMISSED);
            }

            @Override
            public void onLoginFailed() {
                sdkListener.onLogin(null, CODE_LOGIN_FAILED);
            }
        });
    }

    /**
     * 支付，payType为0时允许修改金额，extStr中带区服serverId
     */
    public void sdkPay(SDKPaymentInfo paymentInfo) {
        // serverId comes from the extStr JSON. Pay runs on the stored activity, not on one taken
        // from paymentInfo.
        GameSDK.getInstance(activity).pay(activity, readExt(paymentInfo.getExtStr()).optString("serverId"),
                paymentInfo.getCpOrderId(), paymentInfo.getMoney(), paymentInfo.getRate(),
                paymentInfo.getGameGold(), paymentInfo.getPayType() == 0, new PaymentListener() {
                    @Override
                    public void onPaySuccess() {
                        sdkListener.onPay(0);
                    }

                    @Override
                    public void onPayCancelled() {
                        sdkListener.onPay(CODE_PAY_CANCELLED);
                    }
                });
    }

    public void sdkLogout() {
        // Logout is local only: user info is cleared and the online timer stopped before the
        // listener gets 0. There is no failure path.
        GameSDK.getInstance(activity).setUserInfo(null);
        StatReporter.requireInstance().stopOnlineTimer();
        sdkListener.onLogout(0);
    }

    public void sdkFloat(boolean visible) {
        GameSDK.getInstance(activity).setFloatVisible(visible);
    }

    public void sdkDestroy() {
        GameSDK.getInstance(activity).destroy();
    }

    public void onSdkResume(Activity activity) {
        // The online timer only runs while a user is logged in. Resume restarts it and pause stops
        // it, and after logout both do nothing because user info is null.
        if (GameSDK.getInstance(activity).getUserInfo() != null) {
            StatReporter.requireInstance().startOnlineTimer();
        }
    }

    public void onSdkPause(Activity activity) {
        if (GameSDK.getInstance(activity).getUserInfo() != null) {
            StatReporter.requireInstance().stopOnlineTimer();
        }
    }

    public void exit(Activity activity, ExitCallback exitCallback) {
        GameSDK.getInstance(activity).exit(activity, exitCallback);
    }

    /**
     * Any JSONException yields an empty object, so every opt lookup falls back to its default.
     */
    private static JSONObject readExt(String extStr) {
        try {
            return new JSONObject(extStr);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
