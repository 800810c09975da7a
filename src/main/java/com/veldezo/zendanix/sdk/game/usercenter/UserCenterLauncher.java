/*
 * Opens the user center page in the browser, appending the current SDK token to the web host as a
 * URL-encoded query value; a null token is sent as an empty value.
 */
package com.veldezo.zendanix.sdk.game.usercenter;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.util.ChannelUtil;
import com.veldezo.zendanix.sdk.util.ParamUtil;

/**
 * 用户中心：在浏览器打开网页门户，带上SDK服务器交互令牌
 */
public class UserCenterLauncher {

    public static void open(Context context) {
        GameSDK sdk = GameSDK.requireInstance();
        ChannelUtil.openUrl(context, sdk.webHost + "user_center?token=" + ParamUtil.encodeValue(sdk.getToken()));
    }
}
