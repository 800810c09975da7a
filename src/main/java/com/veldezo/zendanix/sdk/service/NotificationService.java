/*
 * Background service with no binding interface; returning null from onBind means it can be started
 * but not bound.
 */
package com.veldezo.zendanix.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * SDK的后台消息服务，随GameSDK.destroy停止
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
