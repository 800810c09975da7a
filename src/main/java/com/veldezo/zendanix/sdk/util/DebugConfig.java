/*
 * Static switch checked by code that prints caught exceptions.
 */
package com.veldezo.zendanix.sdk.util;

/**
 * 调试开关：打开时打印被捕获的异常
 */
public class DebugConfig {

    public static boolean ENABLE = false;
}
