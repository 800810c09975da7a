/*
 * Result of asking for a device ID: the DeviceInfo received, or an error code and message.
 */
package com.veldezo.zendanix.sdk.game.callback;

import com.veldezo.zendanix.sdk.game.response.DeviceInfo;

/**
 * 申请设备ID回调
 */
public interface InitializeCallback {

    void onDeviceIdReceived(DeviceInfo initializeResult);

    void onFailure(int errorCode, String errorMsg);
}
