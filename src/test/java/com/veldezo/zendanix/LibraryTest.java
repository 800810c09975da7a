/*
 * Calls SDK helpers directly on the host without running init: device info collection, the
 * PrefsHelper wrapper, dp conversion, the per-user remind switch, game id copying and the
 * encrypted account store. Most checks read the result back through another path, such as raw
 * SharedPreferences, the clipboard or the file on external storage, rather than through the helper
 * that wrote it.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.util.AccountStore;
import com.veldezo.zendanix.sdk.util.CopyUtils;
import com.veldezo.zendanix.sdk.util.DimenUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.util.DeviceInfo;
import mobi.zendanix.integrate.util.DeviceInfoCollector;
import mobi.zendanix.integrate.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The library calls a game or the SDK makes directly. */
public class LibraryTest extends SdkTestBase {

    @Test
    public void deviceInfoIsCollectedAndWrittenAsJson() throws Exception {
        DeviceInfo info = DeviceInfoCollector.collect(host);
        assertEquals(1, info.getPlatform());
        assertEquals(Build.VERSION.SDK_INT, info.getOsVersion());
        assertTrue(info.getScreenWidth() > 0);
        JSONObject json = new JSONObject(info.toJSON());
        assertEquals(Build.MODEL, json.getString("model"));
        assertEquals(info.getScreenHeight(), json.getInt("screenHeight"));
        assertEquals("r", new JSONObject(info.buildParams("r")).getString("refer"));
        // Collecting with a null context returns null instead of throwing.
        assertNull(DeviceInfoCollector.collect(null));
    }

    @Test
    public void prefsHelperKeepsValuesAndIgnoresEmptyOnes() {
        PrefsHelper prefs = PrefsHelper.create(host);
        prefs.putString("k", "v");
        // putString ignores an empty value, so k keeps v.
        prefs.putString("k", "");
        assertEquals("v", prefs.getString("k"));
        assertEquals("", prefs.getString("missing"));
        assertEquals("d", prefs.getString("missing", "d"));
        // An empty key reads as null for strings and as -1 for ints, whatever default is passed.
        assertNull(prefs.getString(""));
        assertEquals(-1, prefs.getInt("", 5));
        prefs.putLong("n", 7);
        assertEquals(7, prefs.getLong("n", 0));
        prefs.remove("k");
        assertFalse(prefs.hasKey("k"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpConversionFollowsTheScreenDensity() {
        // xhdpi has a density of 2, so 10 dp becomes 20 px through both getDip and dipToPx, and 10
        // px converts back to 5 dp.
        assertEquals(20, DimenUtils.getDip(host, 10));
        assertEquals(20, DimenUtils.dipToPx(host, 10));
        assertEquals(5f, DimenUtils.pxToDip(host, 10), 0f);
    }

    @Test
    public void remindSettingIsKeptPerUserAndOnlyOffIsAnnounced() {
        GameSDK sdk = GameSDK.getInstance(host);
        sdk.setRemindEnabled(7, false);
        sdk.setRemindEnabled(8, true);
        // Each user id gets its own boolean key in the notNotice preferences. Each read uses the
        // opposite default, so a missing key would fail the check.
        assertFalse(host.getSharedPreferences("notNotice", Context.MODE_PRIVATE).getBoolean("7", true));
        assertTrue(host.getSharedPreferences("notNotice", Context.MODE_PRIVATE).getBoolean("8", false));
        // Only turning reminders off shows a toast, so the two calls give one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("已设置不再提醒，可进入用户中心进行手机绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyUtilsSavesAndCopiesTheGameId() {
        CopyUtils.saveGameId(host, 12);
        // The id is stored as an int under KEY_GAME_ID and copied to the clipboard as decimal
        // text.
        assertEquals(12, PrefsHelper.create(host).getInt(CopyUtils.KEY_GAME_ID, 0));
        CopyUtils.copyToClipboard(host, 12);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedAccountsAreEncryptedUnderTheDeviceId() throws Exception {
        AccountStore.save("a", "pass1", "dev1");
        AccountStore.save("b", "pass2", "dev1");
        // Saving an existing account again replaces its password instead of adding an entry. Three
        // saves give two accounts, with a first and holding pass3.
        AccountStore.save("a", "pass3", "dev1");
        List<Map<String, String>> accounts = AccountStore.list("dev1");
        assertEquals(2, accounts.size());
        assertEquals("pass3", accounts.get(0).get(AccountStore.KEY_PASSWORD));
        // Accounts are bound to the device id they were saved under, so another id lists none.
        assertTrue(AccountStore.list("dev2").isEmpty());
        String stored = new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "zendanix/accounts").toPath()), "UTF-8");
        // The file on external storage holds none of the saved passwords as plain text.
        assertFalse(stored.contains("pass"));

        // Removing b leaves a as the only entry.
        AccountStore.remove("b", "dev1");
        assertEquals("a", AccountStore.list("dev1").get(0).get(AccountStore.KEY_ACCOUNT));
        assertEquals(1, AccountStore.list("dev1").size());
    }
}
