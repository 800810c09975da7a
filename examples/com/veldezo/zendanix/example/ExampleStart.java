/*
 * Runs ExampleActivity inside Robolectric as a JUnit test, which main can also run directly. The
 * test starts a StubServer, makes it the proxy and builds the activity. It then pumps the main
 * looper until the SDK reports that it is initialized, clicks login, and prints the class of the
 * screen that was started. The server is stopped in finally, whether the test passes or throws.
 */
package com.veldezo.zendanix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the example host under Robolectric against the stand-in server on a free port,
 * initializes the SDK, taps login and prints which SDK screen opened.
 * Run it with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    public static void main(String[] args) {
        // main runs the test through JUnitCore, prints each failure's trace, and turns the result
        // into exit status 0 or 1.
        Result result = new JUnitCore().run(ExampleStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "start: ok" : "start: failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0, "");
        server.useAsProxy();
        try {
            ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            // Polls for up to 20000 ms, idling the main looper every 20 ms so queued SDK callbacks
            // get to run. It also stops early once any toast appears, because the toast text is
            // what the error below reports.
            long deadline = System.currentTimeMillis() + 20000;
            while (!GameSDK.requireInstance().isInitialized() && ShadowToast.getLatestToast() == null
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            if (!GameSDK.requireInstance().isInitialized()) {
                throw new AssertionError("init did not succeed: " + ShadowToast.getTextOfLatestToast());
            }

            host.loginButton.performClick();
            Intent screen = shadowOf(host).getNextStartedActivity();
            if (screen == null) {
                throw new AssertionError("login opened no screen: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("host: login opened " + screen.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
