/*
 * Holds the pay-way codes the SDK accepts and opens web pages through ChannelUtil.openUrl. Every
 * address comes from page, which appends a relative path straight onto GameSDK's webHost without
 * adding a separator.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.util.ChannelUtil;

import java.util.Arrays;

/**
 * 支付方式和网页入口：礼包中心、更多游戏、按类型打开的广告页和默认页都在GameSDK.webHost下
 */
public class PaymentUtils {

    /** SDK支持的支付方式代码 */
    private static final String[] SUPPORTED_PAY_WAYS = {"alipay", "wxpay", "unionpay"};

    /** 广告类型：1为礼包，2为游戏 */
    public static final int AD_TYPE_GIFT = 1;
    public static final int AD_TYPE_GAME = 2;

    public static boolean isSupportedPayWay(String code) {
        // The match is exact and case-sensitive; a null code returns false.
        return Arrays.asList(SUPPORTED_PAY_WAYS).contains(code);
    }

    public static void openGiftCenter(Context context) {
        // E.g. game id 5 opens webHost followed by gift?game_id=5.
        ChannelUtil.openUrl(context, page("gift?game_id=" + GameSDK.requireInstance().getGameId()));
    }

    public static void openMoreGames(Context context) {
        ChannelUtil.openUrl(context, page("games"));
    }

    /** 打开id对应的礼包（AD_TYPE_GIFT）或游戏（AD_TYPE_GAME）页 */
    public static void openAdByType(Context context, int id, int type) {
        // Any type other than AD_TYPE_GIFT opens the game page. E.g. id 12 with type 1 gives
        // gift/12, while type 2 or any other value gives game/12.
        ChannelUtil.openUrl(context, page((type == AD_TYPE_GIFT ? "gift/" : "game/") + id));
    }

    public static void openDefaultPage(Context context) {
        // An empty path opens webHost itself.
        ChannelUtil.openUrl(context, page(""));
    }

    private static String page(String path) {
        return GameSDK.requireInstance().webHost + path;
    }
}
