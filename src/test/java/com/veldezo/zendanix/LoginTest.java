/*
 * Drives the login screen that GameMethod.login opens, using helpers from SdkTestBase: loginAs,
 * openLogin, type to fill account and password, content and views to walk the layout, and withText
 * to find a view by its label. The fake server holds the accounts added with addAccount and
 * records the verification codes it sends. The tests cover field checks made before any request,
 * server errors kept on the screen, a button layout that depends on saved accounts, auto login
 * after the first success, password reset and the service dialog. Login results reach the host as
 * events that follow the init entry.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.activity.login.ResetPasswordView;
import com.veldezo.zendanix.sdk.game.dialog.AutoLogonDialog;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.view.widget.DropDownButton;

import java.io.File;
import java.util.List;

import mobi.zendanix.integrate.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen opened by GameMethod.login. */
public class LoginTest extends SdkTestBase {

    @Test
    public void loginWithAccountReachesOnLoginSuccess() {
        server.addAccount("alice", "secret1");
        initSdk();

        loginAs("alice", "secret1");

        // A successful login sets crash_if_first to false in preferences.
        assertEquals("false", PrefsHelper.create(host).getString("crash_if_first"));
        assertEquals("alice", GameSDK.requireInstance().getSavedAccount());
        assertEquals("secret1", GameSDK.requireInstance().getSavedPassword());
        // the plain credentials stay in the app's own folder, not on shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), "zendanix/credentials").exists());
        assertTrue(new File(host.getFilesDir(), "credentials").exists());
    }

    @Test
    public void loginErrorsStayOnTheScreen() {
        server.addAccount("alice", "secret1");
        initSdk();
        LoginActivity activity = openLogin();

        // An empty account is caught before any request, so the toast is already there right after
        // the click.
        type(activity, "", "secret1");
        withText(content(activity), "立即登录").performClick();
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());

        type(activity, "alice", "wrong");
        withText(content(activity), "立即登录").performClick();
        // A wrong password goes to the server, and the toast shows the server's message.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The activity stays open and init is still the only event, so no login or cancel reached
        // the host. The events list is passed as the failure message.
        assertTrue(events.toString(), events.size() == 1);
    }

    @Test
    public void backCancelsLogin() {
        initSdk();
        openLogin().onBackPressed();
        // Back reports loginCancel as the event after init.
        assertEquals("loginCancel", events.get(1));
    }

    @Test
    public void quickRegisterCreatesTheAccountAndLogsIn() {
        server.addAccount("taken", "secret1");
        initSdk();
        LoginActivity activity = openLogin();
        type(activity, "taken", "secret2");
        withText(content(activity), "快速注册").performClick();
        // The server refuses a name it already holds, and the toast shows its message.
        waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, "bob", "secret2");
        withText(content(activity), "快速注册").performClick();
        waitFor(() -> events.contains("login bob"));
        // Quick registration logs the new account straight in, and getUserInfo then holds bob.
        assertEquals("bob", GameSDK.requireInstance().getUserInfo().getLoginAccount());
    }

    @Test
    public void savedAccountsFillTheListAndSwapTheButtons() {
        server.addAccount("alice", "secret1");
        initSdk();
        LoginActivity first = openLogin();
        // With no saved account the login button sits at the left. The second screen below shows
        // it on the right once an account is saved.
        assertEquals(RelativeLayout.TRUE, rules(withText(content(first), "立即登录"))[RelativeLayout.ALIGN_PARENT_LEFT]);
        type(first, "alice", "secret1");
        // unchecked save-password keeps the account only
        withText(content(first), "保存密码").performClick();
        withText(content(first), "立即登录").performClick();
        waitFor(() -> events.contains("login alice"));
        // With save-password unchecked, the account is kept but the saved password is empty.
        assertEquals("", GameSDK.requireInstance().getSavedPassword());

        GameSDK.autoLoginSuppressed = true; // no auto login here
        LoginActivity second = openLogin();
        View root = content(second);
        // A saved account swaps the buttons: login moves right and quick register takes the left.
        assertEquals(RelativeLayout.TRUE, rules(withText(root, "立即登录"))[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules(withText(root, "快速注册"))[RelativeLayout.ALIGN_PARENT_LEFT]);
        type(second, "alice", "secret1");
        withText(root, "立即登录").performClick();
        // Waits for a second login alice event. Save-password was not clicked this time, so the
        // password is stored, as the list below shows.
        waitFor(() -> events.lastIndexOf("login alice") > events.indexOf("login alice"));

        // the list offers the account saved with its password; picking fills both fields
        second = openLogin();
        root = content(second);
        views(root, DropDownButton.class).get(0).performClick();
        ListView list = views(root, ListView.class).get(0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // Both fields are cleared first, so the values checked below can only come from the pick.
        type(second, "", "");
        shadowOf(list).performItemClick(0);
        // Picking an entry hides the list again.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("alice", views(root, EditText.class).get(0).getText().toString());
        assertEquals("secret1", views(root, EditText.class).get(1).getText().toString());
    }

    private static int[] rules(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    @Test
    public void autoLoginStartsOnlyAfterTheFirstLogin() {
        server.addAccount("alice", "secret1");
        initSdk();
        LoginActivity first = openLogin();
        // No login has happened yet, so opening the screen shows no auto-login dialog.
        assertNull(ShadowDialog.getLatestDialog());
        first.finish();
        loginAs("alice", "secret1");

        // After one successful login, opening again shows AutoLogonDialog, which logs in by itself
        // and then closes.
        openLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AutoLogonDialog);
        waitFor(() -> events.lastIndexOf("login alice") > events.indexOf("login alice"));
        assertFalse(dialog.isShowing());

        // switching account closes the countdown and no auto login follows
        openLogin();
        Dialog countdown = ShadowDialog.getLatestDialog();
        withText(countdown.getWindow().getDecorView(), "切换账号").performClick();
        assertFalse(countdown.isShowing());
        // Switching account sets the static autoLoginSuppressed flag, the same flag the
        // saved-accounts test sets by hand to skip auto login.
        assertTrue(GameSDK.autoLoginSuppressed);
    }

    @Test
    public void forgotPasswordResetsItAndLogsIn() {
        server.addAccount("alice", "secret1");
        initSdk();
        LoginActivity activity = openLogin();
        type(activity, "alice", "");
        withText(content(activity), "找回密码").performClick();
        View reset = content(activity);
        // Forgot password replaces the login content with a single ResetPasswordView.
        assertTrue(views(reset, ResetPasswordView.class).size() == 1);

        // The get-code button is the last view whose class is exactly Button, so views of Button
        // subclasses are passed over.
        Button getCode = null;
        for (Button button : views(reset, Button.class)) {
            if (button.getClass() == Button.class) {
                getCode = button;
            }
        }
        getCode.performClick();
        // the countdown's one-second ticks run off the UI thread
        long idling = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - idling < 1000);
        // The fake server records the code it sent for the account, and the test types that code
        // in later.
        waitFor(() -> server.codeSentTo("alice") != null);
        List<EditText> inputs = views(reset, EditText.class);

        inputs.get(1).setText("newpass1");
        withText(reset, "重置密码进入游戏").performClick();
        // A missing code is reported before the password length is checked.
        assertEquals("请输入校验码", ShadowToast.getTextOfLatestToast());
        inputs.get(0).setText(server.codeSentTo("alice"));
        inputs.get(1).setText("short");
        withText(reset, "重置密码进入游戏").performClick();
        // A five-letter password is refused, while newpass1, with eight letters, is accepted
        // below.
        assertEquals("请输入大于6位字符的新密码", ShadowToast.getTextOfLatestToast());

        inputs.get(1).setText("newpass1");
        withText(reset, "重置密码进入游戏").performClick();
        waitFor(() -> events.contains("login alice"));
        // After the reset, the new password is the saved password.
        assertEquals("newpass1", GameSDK.requireInstance().getSavedPassword());
    }

    @Test
    public void contactServiceShowsThePhone() {
        initSdk();
        LoginActivity activity = openLogin();
        withText(content(activity), "联系客服").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServiceDialog);
        // The phone number comes from init, as InitTest also checks, and this line looks up its
        // label text in the dialog.
        withText(dialog.getWindow().getDecorView(), "客服电话：400-000-1");
    }
}
