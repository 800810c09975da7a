/*
 * Answer from the exit dialog: onExit to quit, onCancel to stay in the game.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * 退出对话框回调
 */
public interface ExitCallback {

    void onExit();

    void onCancel();
}
