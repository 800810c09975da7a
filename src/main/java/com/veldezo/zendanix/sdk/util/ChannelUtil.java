/*
 * Reads and writes small UTF-8 text files in a zendanix folder on external storage, plus one
 * credentials file in the app's private files directory. All reads and writes handle the whole
 * file at once, and errors are logged rather than thrown. The public methods are thin wrappers
 * that each name one file.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.zendanix.integrate.util.LogUtil;

/**
 * 渠道相关：渠道号等数据以文件存放在SD卡的zendanix目录，卸载重装后仍可读取；账号密码只存在应用私有目录
 */
public class ChannelUtil {

    private static final String DIR_NAME = "zendanix";

    public static String getSdCardPacketId(Context context) {
        return read("packet_id");
    }

    public static void writeSdCardPacketId(Context context, String packetId) {
        write("packet_id", packetId);
    }

    /** 账号和密码，格式为 编码后的账号;编码后的密码；存放在应用私有目录，其他应用读不到 */
    public static void writeCredentials(Context context, String credentials) {
        // Unlike the other writes, this one goes to getFilesDir, not to external storage.
        write(new File(context.getFilesDir(), "credentials"), credentials);
    }

    /** 本机已装的接入SDK的游戏包名，以逗号分隔存放 */
    public static String[] getSdkPackages(Context context) {
        String packages = read("sdk_packages");
        // Example: "a,b" gives [a, b] and an empty file gives a zero-length array. split drops
        // trailing empty entries, so "a,b," also gives [a, b].
        return ParamUtil.isEmpty(packages) ? new String[0] : packages.split(",");
    }

    /** 用浏览器打开链接 */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // This flag is needed because context may not be an Activity, and starting an activity
        // from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 读取SD卡上的文件，不存在或读取失败时为空串 */
    static String read(String name) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), DIR_NAME), name);
        // A missing file and a read error both yield an empty string, so callers cannot tell them
        // apart.
        if (!file.exists()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.logException(e);
            return "";
        }
    }

    static void write(String name, String value) {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        // Creates the folder if it is absent; if that fails, the write below fails and is only
        // logged.
        dir.mkdirs();
        write(new File(dir, name), value);
    }

    private static void write(File file, String value) {
        try {
            // FileOutputStream truncates the file, so each write replaces the whole file.
            OutputStream out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            LogUtil.logException(e);
        }
    }
}
