package com.veldezo.zendanix.sdk.game.response;

/**
 * 简单结果
 */
public class SimpleResult extends ResultMessage {
}
