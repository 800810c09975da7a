/*
 * Wraps a device ID given at construction; the public field can also be reassigned directly.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 初始化返回的设备ID
 */
public class DeviceInfo {

    public String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
