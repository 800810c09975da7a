/*
 * Reads the refer code through the shared external-storage file reader.
 */
package com.veldezo.zendanix.sdk.util;

/**
 * 系统相关工具
 */
public class SystemUtil {

    /** 推荐码，由推荐方写在SD卡的zendanix/refer文件中；没有时为空串 */
    public static String getReferCode() {
        return ChannelUtil.read("refer");
    }
}
