/*
 * Shared fixture for the SDK cases under Robolectric. Before each case it clears the SDK's static
 * state, starts a StubServer and builds a host Activity. Subclasses then call newGameMethod or
 * initSdk, then loginAs and the view helpers. Requests finish on other threads, so results are
 * awaited with waitFor, which keeps the main looper running until a condition holds. Listener
 * calls arrive in events as short strings that the cases compare against.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.app.core.AppCore;
import com.veldezo.zendanix.sdk.app.stats.StatReporter;
import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.activity.LoginActivity;
import com.veldezo.zendanix.stub.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test gets a fresh stand-in server as the JVM's HTTP proxy and an SDK with no state left by
 * an earlier test. The host is a plain Activity that calls GameMethod as a game does; what the
 * five listeners receive is recorded in events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected StubServer server;
    protected Activity host;
    protected DefaultGameMethod gameMethod;
    /**
     * Filled in the order the listeners fire, and cases index it directly: after init and login,
     * the next event is at index 2.
     */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Runs first, so no singleton built during an earlier case survives into this one.
        resetSdk();
        server = new StubServer(0, "");
        server.useAsProxy();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Forgets the SDK's singletons, as a new launch of the app would. */
    protected static void resetSdk() throws Exception {
        // Each name must match a static field of that class exactly, or getDeclaredField throws
        // NoSuchFieldException and every case fails during setup.
        setStatic(GameSDK.class, "instance", null);
        setStatic(StatReporter.class, "instance", null);
        setStatic(ZendaNixSDKManager.class, "instance", null);
        setStatic(DefaultGameMethod.class, "instance", null);
        GameSDK.autoLoginSuppressed = false;
        // Init leaves a default handler that records crashes (StatsTest calls it directly).
        // Clearing it here keeps one case's handler away from the next case.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // AppCore's instance is kept rather than nulled, so only its started flag is set back to
        // false.
        Field started = AppCore.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(AppCore.getInstance(), false);
    }

    @After
    public void stopServer() {
        try {
            // Stops the online timer so that its thread does not tick on into the next case.
            // requireInstance throws IllegalArgumentException when no reporter exists, so that
            // exception alone is ignored.
            StatReporter.requireInstance().stopOnlineTimer();
        } catch (IllegalArgumentException e) {
            // no reporter was created
        }
        server.stop();
    }

    /** GameMethod set up as a game does, with recording listeners, before onCreate. */
    protected DefaultGameMethod newGameMethod() {
        // Every listener is set before onCreate, so the result of init can reach the init
        // listener.
        gameMethod = GameMethod.getInstance(host);
        gameMethod.applicationInit(host.getApplication());
        gameMethod.setInitListener(new DefaultGameMethod.InitListener() {
            public void onInitSuccess() {
                events.add("init");
            }

            public void onInitFailed(int code, String message) {
                events.add("initFailed");
            }
        });
        gameMethod.setLoginListener(new DefaultGameMethod.LoginListener() {
            public void onLoginSuccess(UserInfo userInfo) {
                // The event carries the account name, so loginAs can wait for that exact account.
                events.add("login " + userInfo.getLoginAccount());
            }

            public void onLoginCancel() {
                events.add("loginCancel");
            }

            public void onLoginFailed(int code, String message) {
                events.add("loginFailed " + code);
            }
        });
        gameMethod.setPayListener(new DefaultGameMethod.PayListener() {
            public void onPaySuccess() {
                events.add("pay");
            }

            public void onPayFailed(int code, String message) {
                // The code is part of the event, so cases can tell failure causes apart, for
                // example "payFailed 401".
                events.add("payFailed " + code);
            }
        });
        gameMethod.setLogoutListener(new DefaultGameMethod.LogoutListener() {
            public void onLogoutSuccess() {
                events.add("logout");
            }

            public void onLogoutFailed(int code, String message) {
                events.add("logoutFailed " + code);
            }
        });
        gameMethod.setExitListener(new GameSDKExitListener() {
            public void onExit(int code, String message) {
                events.add("exit");
            }

            public void onCancel(int code, String message) {
                events.add("exitCancel");
            }
        });
        return gameMethod;
    }

    /** The host's init through GameMethod.onCreate, waited for until it succeeded. */
    protected void initSdk() {
        newGameMethod().onCreate(host);
        // An initFailed event does not end this wait. If init never succeeds, the wait fails after
        // 15 seconds.
        waitFor(() -> events.contains("init"));
    }

    /** GameMethod.login, and the screen it starts. */
    protected LoginActivity openLogin() {
        gameMethod.login(host);
        // getNextStartedActivity also removes the intent from the queue, so a later call sees only
        // activities started afterwards.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    protected static View content(Activity activity) {
        // android.R.id.content is the frame that holds the layout set with setContentView, so
        // searches skip the window decor.
        return activity.findViewById(android.R.id.content);
    }

    protected void type(LoginActivity activity, String account, String password) {
        // Assumes the account field is the first EditText in layout order and the password field
        // the second.
        List<EditText> inputs = views(content(activity), EditText.class);
        inputs.get(0).setText(account);
        inputs.get(1).setText(password);
    }

    protected void loginAs(String account, String password) {
        LoginActivity activity = openLogin();
        type(activity, account, password);
        withText(content(activity), "立即登录").performClick();
        waitFor(() -> events.contains("login " + account));
        // The login screen must have finished itself once the login succeeded.
        assertTrue(activity.isFinishing());
    }

    /** Runs the main looper until condition holds; requests finish on their own threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is in wall-clock time, not Robolectric's clock: 15 seconds from now.
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting");
                }
                // Runs what other threads have posted to the main looper so their callbacks fire,
                // then sleeps briefly so the request threads can progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The views of a type under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first with the parent before its children, so index 0 is the first match in layout
        // order. root itself counts when it matches.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The text view (or button) under root that shows text. */
    protected static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // contentEquals compares characters against the CharSequence, so styled text still
            // matches. When several views show the same text, the first in layout order wins.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver writes the static field.
        field.set(null, value);
    }
}
