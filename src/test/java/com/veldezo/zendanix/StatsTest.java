/*
 * Checks what the SDK reports to the statistics endpoints, read back as the last parameters the
 * server received on each path. Login sends the stored online time as a start report and then
 * clears it. Opening pay reports a user action. A crash while offline is kept in the preferences
 * and sent at the next init. A guide install posts its view and type.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldezo.zendanix.sdk.app.stats.StatReporter;

import java.util.Map;

import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Statistics of logins, user actions, crashes and guide installs. */
public class StatsTest extends SdkTestBase {

    private static final String ONLINE = "passport.sdk-portal.example/stat/online";
    private static final String CRASH = "passport.sdk-portal.example/stat/crash";

    @Test
    public void loginSendsTheOnlineStartWithTheTimeSoFar() {
        server.addAccount("alice", "secret1");
        initSdk();
        // Stored before login, so the start report carries 42 seconds. Once the report succeeds,
        // the stored value drops to 0.
        PrefsHelper.create(host).putLong("online_time_alice", 42);
        loginAs("alice", "secret1");

        waitFor(() -> server.lastParams(ONLINE) != null);
        Map<String, String> params = server.lastParams(ONLINE);
        assertEquals("start", params.get("key"));
        assertEquals("42", params.get("long_time"));
        // The device code sent is the one the SDK saved under start_device_id.
        assertEquals(PrefsHelper.create(host).getString("start_device_id"), params.get("device_code"));
        // The default is -1, so a missing key cannot be mistaken for the cleared value of 0.
        waitFor(() -> PrefsHelper.create(host).getLong("online_time_alice", -1) == 0);
    }

    @Test
    public void payShowIsReportedAsAUserAction() {
        server.addAccount("alice", "secret1");
        initSdk();
        loginAs("alice", "secret1");
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId("cp1");
        payInfo.setCoinName("元宝");
        payInfo.setTotalFee(6);
        payInfo.setRatio(10);
        gameMethod.pay(host, payInfo);

        String event = "passport.sdk-portal.example/stat/event";
        waitFor(() -> server.lastParams(event) != null);
        assertEquals("pay_show", server.lastParams(event).get("key"));
        // The content is the fee, then rmb, then the coin name: 6 and 元宝 give 6rmb元宝.
        assertEquals("6rmb元宝", server.lastParams(event).get("content"));
        assertEquals("alice", server.lastParams(event).get("login_account"));
    }

    @Test
    public void crashWithoutNetworkIsCachedAndSentAtTheNextInit() throws Exception {
        initSdk();
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        // Marks the active network as disconnected, so the crash is cached instead of sent. The
        // old network info is kept for restoring later.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));

        // Calls the handler that init installed directly, so no thread has to die.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        PrefsHelper prefs = PrefsHelper.create(host);
        // The cached flag holds the exception's class name.
        assertEquals("java.lang.IllegalStateException", prefs.getString("crash_flag_key"));
        assertFalse(server.requests().contains(CRASH));

        // The network is restored and the singletons are cleared as on a new launch. events is
        // emptied so that waiting for init sees only the second init.
        shadowOf(connectivity).setActiveNetworkInfo(active);
        resetSdk();
        events.clear();
        initSdk();
        // The flag becomes "0" once the cached crash has been sent.
        waitFor(() -> "0".equals(prefs.getString("crash_flag_key")));
        assertEquals("java.lang.IllegalStateException", server.lastParams(CRASH).get("key"));
        assertEquals("0", server.lastParams(CRASH).get("network_type"));
    }

    @Test
    public void guideInstallPostsItsViewAndType() {
        initSdk();
        // This report goes to a different host from the stat endpoints above.
        StatReporter.requireInstance().uploadGuideInstall(5, 1, "");
        String install = "w.sdk-portal.example/api/guide/install";
        waitFor(() -> server.lastParams(install) != null);
        assertEquals("5", server.lastParams(install).get("view_id"));
        assertEquals("1", server.lastParams(install).get("type"));
    }
}
