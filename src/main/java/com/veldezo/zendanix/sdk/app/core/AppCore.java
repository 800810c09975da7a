package com.veldezo.zendanix.sdk.app.core;

import android.content.Context;

import com.veldezo.zendanix.sdk.app.stats.StatReporter;

/**
 * 统计模块的入口：创建StatReporter并发送启动统计
 */
public class AppCore {

    private static final AppCore instance = new AppCore();

    public static AppCore getInstance() {
        return instance;
    }

    public void init(Context context) {
        StatReporter.getInstance2(context.getApplicationContext()).startApp(context);
    }
}
