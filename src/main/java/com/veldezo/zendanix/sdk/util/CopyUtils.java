/*
 * Stores the game ID in preferences and copies it to the clipboard as decimal text.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import mobi.zendanix.integrate.util.PrefsHelper;

/**
 * 游戏ID的保存和复制
 */
public class CopyUtils {

    public static final String KEY_GAME_ID = "game_id";

    public static void saveGameId(Context context, int gameId) {
        PrefsHelper.create(context).putInt(KEY_GAME_ID, gameId);
    }

    /** 把游戏ID复制到剪贴板 */
    public static void copyToClipboard(Context context, int gameId) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // KEY_GAME_ID also serves as the clip's label; the value is the ID in decimal, so 1024
        // becomes "1024".
        clipboard.setPrimaryClip(ClipData.newPlainText(KEY_GAME_ID, String.valueOf(gameId)));
    }
}
