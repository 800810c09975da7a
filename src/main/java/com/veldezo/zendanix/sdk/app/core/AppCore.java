/*
 * Makes sure stats start only once per process, however many init paths call in.
 */
package com.veldezo.zendanix.sdk.app.core;

import android.content.Context;

import com.veldezo.zendanix.sdk.app.stats.StatReporter;

/**
 * 统计模块的入口：创建StatReporter并发送启动统计。应用初始化和SDK初始化都会调用init，只有第一次生效
 */
public class AppCore {

    private static final AppCore instance = new AppCore();

    private boolean started = false;

    public static AppCore getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // synchronized plus the started flag let only the first caller through, even when two
        // threads arrive at once. Only that caller's context goes to startApp.
        if (!started) {
            started = true;
            StatReporter.getInstance(context.getApplicationContext()).startApp(context);
        }
    }
}
