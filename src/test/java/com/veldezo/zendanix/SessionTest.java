/*
 * Covers what comes after login: logout, switching account through GameSDK, opening the user
 * center as a view intent, and the online timer. The timer adds play time for each account to the
 * preferences under online_time_ plus the account, and only while the host is resumed. The cases
 * advance it by moving Robolectric's clock three seconds at a time and idling the looper of the
 * thread named online.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.SwitchAccountListener;
import com.veldezo.zendanix.sdk.game.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;
import com.veldezo.zendanix.sdk.service.NotificationService;

import java.time.Duration;

import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Logout, switch account, user center and the lifecycle. */
public class SessionTest extends SdkTestBase {

    @Test
    public void logoutReachesOnLogoutSuccessAndForgetsTheUser() {
        server.addAccount("alice", "secret1");
        initSdk();
        loginAs("alice", "secret1");

        gameMethod.logout(host);
        // Index 2 because the init and login events came first.
        assertEquals("logout", events.get(2));
        // The user is cleared, so a later pay is refused with the not-logged-in toast even though
        // the fee is valid.
        assertNull(GameSDK.requireInstance().getUserInfo());
        PayInfo payInfo = new PayInfo();
        payInfo.setTotalFee(6);
        gameMethod.pay(host, payInfo);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountLogsInTheNewAccount() {
        server.addAccount("bob", "secret2");
        initSdk();
        GameSDK sdk = GameSDK.requireInstance();
        sdk.switchAccount(host);
        // switchAccount is refused with a toast until a switch listener is set.
        assertEquals("注销回调不能为null", ShadowToast.getTextOfLatestToast());

        sdk.setSwitchAccountListener(new SwitchAccountListener() {
            public void onAccountSwitched(LoginVerifyResult data) {
                events.add("switched " + data.getLoginAccount());
            }

            public void onSwitchCancelled() {
                events.add("switchCancelled");
            }
        });
        sdk.switchAccount(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(activity, "bob", "secret2");
        withText(content(activity), "立即登录").performClick();
        // The new account's login is awaited through the switch listener's event.
        waitFor(() -> events.contains("switched bob"));
    }

    @Test
    public void userCenterOpensThePortal() {
        initSdk();
        GameSDK.requireInstance().openUserCenter(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://w.webportal.example/user_center?token=", intent.getDataString());
    }

    /** Lets the online timer's thread run ticks of 3 seconds on Robolectric's clock. */
    private void tickOnline(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            // Only the online thread's looper is idled, and only while that thread is alive, so a
            // stopped timer adds no time.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if ("online".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    private long onlineTime() {
        // Returns 0 when the key is missing.
        return PrefsHelper.create(host).getLong("online_time_alice", 0);
    }

    @Test
    public void onlineTimerRunsWhileResumedAndReportsEveryTenMinutes() {
        server.addAccount("alice", "secret1");
        initSdk();
        loginAs("alice", "secret1");
        tickOnline(1);
        // One 3-second tick after login stores 3.
        assertEquals(3, onlineTime());

        gameMethod.onPause(host);
        tickOnline(1);
        // While paused, a tick adds nothing.
        assertEquals(3, onlineTime());

        gameMethod.onResume(host);
        // 200 ticks add 600 s to the 3 s already stored, giving 603. That passes ten minutes and
        // triggers a report with key run.
        tickOnline(200);
        waitFor(() -> "run".equals(server.lastParams("passport.sdk-portal.example/stat/online").get("key")));
        assertEquals("603", server.lastParams("passport.sdk-portal.example/stat/online").get("long_time"));
        // the reported time is taken off once the report succeeds
        waitFor(() -> onlineTime() == 0);

        // onDestroy stops NotificationService and the timer, so a further tick leaves the cleared
        // time at 0.
        gameMethod.onDestroy(host);
        assertEquals(NotificationService.class.getName(),
                shadowOf(host.getApplication()).getNextStoppedService().getComponent().getClassName());
        tickOnline(1);
        assertEquals(0, onlineTime());
    }
}
