/*
 * Checks SDK start-up through GameMethod.onCreate, which initSdk from SdkTestBase runs against a
 * fake server. The tests cover what init stores, what it reports to the host, and how a device id
 * already in preferences changes the flow. The start report depends on a code kept in preferences,
 * so a later launch that finds the code sends no report.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldezo.zendanix.sdk.game.GameSDK;

import java.util.Collections;

import mobi.zendanix.integrate.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Init from the host and the first-launch start report. */
public class InitTest extends SdkTestBase {

    @Test
    public void onCreateGetsDeviceIdActivatesAndReportsSuccess() {
        initSdk();

        GameSDK sdk = GameSDK.requireInstance();
        assertTrue(sdk.isInitialized());
        // The device id comes from the server and is also written to preferences under device_id,
        // the value the failure test below plants before onCreate.
        assertEquals("dev1", sdk.getDeviceId());
        assertEquals("dev1", PrefsHelper.create(host).getString("device_id"));
        assertEquals("400-000-1", sdk.supportPhone);
        assertTrue(GameSDK.isLandscape());
        // A successful init reports exactly one event, init.
        assertEquals(Collections.singletonList("init"), events);
    }

    @Test
    public void failedActivateShowsToastAndReportsFailure() {
        // a device id the server never gave out is refused at activate
        PrefsHelper.create(host).putString("device_id", "unknown");

        newGameMethod().onCreate(host);
        waitFor(() -> events.contains("initFailed"));

        assertFalse(GameSDK.requireInstance().isInitialized());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("系统错误："));
    }

    @Test
    public void startReportIsSentOnceAndItsDeviceCodeKept() throws Exception {
        initSdk();
        String code = PrefsHelper.create(host).getString("start_device_id");
        // The first launch sends the start report and keeps a 16-character code under
        // start_device_id.
        assertEquals(16, code.length());

        // the next launch of the app finds the code and sends no start report
        resetSdk();
        events.clear();
        initSdk();

        // Across both launches the fake server received one start_app request, and the stored code
        // stayed the same.
        assertEquals(1, server.requests().stream().filter(r -> r.endsWith("/api/start_app")).count());
        assertEquals(code, PrefsHelper.create(host).getString("start_device_id"));
    }
}
