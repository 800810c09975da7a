/*
 * Keeps saved account and password pairs in one encrypted JSON file on external storage, keyed by
 * device ID. Every change reads the whole list with list, edits it in memory, then rewrites the
 * whole file with store. This keeps the newest entry first and each account listed once.
 */
package com.veldezo.zendanix.sdk.util;

import com.veldezo.zendanix.sdk.crypto.Crypto;
import com.veldezo.zendanix.sdk.crypto.DefaultCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已保存的账号和密码，加密（以设备ID为密钥）后存放在SD卡，最近保存的在前
 */
public class AccountStore {

    public static final String KEY_ACCOUNT = "login_account";
    public static final String KEY_PASSWORD = "password";

    private static final String FILE_NAME = "accounts";

    /**
     * Example: with [a, b] stored, save(b, ...) drops b and inserts it first, giving [b, a] with
     * b's new password.
     */
    public static void save(String account, String password, String deviceId) {
        List<Map<String, String>> accounts = list(deviceId);
        drop(accounts, account);
        Map<String, String> item = new HashMap<String, String>();
        item.put(KEY_ACCOUNT, account);
        item.put(KEY_PASSWORD, password);
        accounts.add(0, item);
        store(accounts, deviceId);
    }

    /**
     * 没有保存的账号，或以其他设备ID加密时为空列表
     */
    public static List<Map<String, String>> list(String deviceId) {
        List<Map<String, String>> accounts = new ArrayList<Map<String, String>>();
        try {
            Crypto crypto = new DefaultCrypto();
            // Any failure here, whether from decryption, JSON parsing or a missing field, lands in
            // the catch below.
            JSONArray array = new JSONArray(crypto.decrypt(deviceId, ChannelUtil.read(FILE_NAME)));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> item = new HashMap<String, String>();
                item.put(KEY_ACCOUNT, object.getString(KEY_ACCOUNT));
                item.put(KEY_PASSWORD, object.getString(KEY_PASSWORD));
                accounts.add(item);
            }
        } catch (Exception e) {
            // Clearing discards entries parsed before the failure, so the result is all or
            // nothing.
            accounts.clear();
        }
        return accounts;
    }

    public static void remove(String account, String deviceId) {
        List<Map<String, String>> accounts = list(deviceId);
        drop(accounts, account);
        store(accounts, deviceId);
    }

    /**
     * Removes every entry with that account, not just the first one; removing through the iterator
     * avoids a ConcurrentModificationException.
     */
    private static void drop(List<Map<String, String>> accounts, String account) {
        for (Iterator<Map<String, String>> it = accounts.iterator(); it.hasNext(); ) {
            if (it.next().get(KEY_ACCOUNT).equals(account)) {
                it.remove();
            }
        }
    }

    private static void store(List<Map<String, String>> accounts, String deviceId) {
        JSONArray array = new JSONArray();
        for (Map<String, String> item : accounts) {
            array.put(new JSONObject(item));
        }
        try {
            Crypto crypto = new DefaultCrypto();
            ChannelUtil.write(FILE_NAME, crypto.encrypt(deviceId, array.toString()));
        } catch (Exception e) {
            if (DebugConfig.ENABLE) {
                e.printStackTrace();
            }
        }
    }
}
