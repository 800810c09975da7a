/*
 * Runs at application start. It starts stats through AppCore, then wraps the default
 * uncaught-exception handler so that every crash is reported first, along with the logged-in
 * account.
 */
package com.veldezo.zendanix.sdk.app;

import android.content.Context;

import com.veldezo.zendanix.sdk.app.core.AppCore;
import com.veldezo.zendanix.sdk.app.stats.StatReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 应用级初始化：统计模块和崩溃上报
 */
public class GameApplication {

    public static void init(Context application) {
        AppCore.getInstance().init(application);

        // 崩溃时先上报（无网络时缓存到下次初始化），再交给原来的处理器
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter trace = new StringWriter();
                ex.printStackTrace(new PrintWriter(trace));
                // AppCore.init runs before this handler is installed, so StatReporter.getInstance
                // has already been called by the time a crash reaches requireInstance.
                StatReporter reporter = StatReporter.requireInstance();
                reporter.reportCrash(ex.getClass().getName(), trace.toString(), reporter.getLoginAccount());
                // The previous handler is captured at install time. If none was set, reporting is
                // the only handling a crash gets.
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
