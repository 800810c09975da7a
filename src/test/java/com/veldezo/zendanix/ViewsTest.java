/*
 * Builds the SDK's dialogs and views directly on the host and checks their text and buttons
 * without going through GameMethod. Dialogs are searched from their window's decor view, since
 * they are not part of the host's content. The popup views are attached to the screen only while
 * an HttpTask runs, and each case waits for the task's callback before checking them.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.game.activity.login.ExpandableItemView;
import com.veldezo.zendanix.sdk.game.activity.login.InitPopupView;
import com.veldezo.zendanix.sdk.game.activity.login.LoginPopupView;
import com.veldezo.zendanix.sdk.game.dialog.AutoLogonDialog;
import com.veldezo.zendanix.sdk.game.dialog.PayPasswordDialog;
import com.veldezo.zendanix.sdk.game.dialog.WebContentDialog;
import com.veldezo.zendanix.sdk.game.response.ResultMessage;
import com.veldezo.zendanix.sdk.game.response.parser.ResultMessageParser;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.view.popup.PopupContainer;

import org.junit.Test;

/** The SDK's views and dialogs used on their own. */
public class ViewsTest extends SdkTestBase {

    @Test
    public void webContentDialogClosesOnlyThroughItsListener() {
        WebContentDialog dialog = new WebContentDialog(host, "公告", "<p>内容</p>");
        dialog.setDialogClickListener((shown, button) -> {
            events.add("click " + button);
            shown.dismiss();
        });
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        withText(root, "公告");
        // Back is ignored: the dialog is still showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The first ImageView in layout order sends button 0 to the listener, and the listener
        // itself dismisses the dialog.
        views(root, ImageView.class).get(0).performClick();
        assertEquals("click 0", events.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payPasswordDialogCopiesTheGameIdOnSubmit() {
        initSdk();
        PayPasswordDialog dialog = new PayPasswordDialog(host);
        dialog.show();
        // After init, submitting dismisses the dialog and leaves "1" on the clipboard.
        withText(dialog.getWindow().getDecorView(), "立即更新").performClick();
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog = new PayPasswordDialog(host);
        dialog.show();
        withText(dialog.getWindow().getDecorView(), "下次再说").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void autoLogonDialogCountsDownAndSwitches() {
        AutoLogonDialog dialog = new AutoLogonDialog(host, "alice", 3,
                (view, username, time) -> events.add("switch " + username + " " + time));
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        withText(root, "账号：alice正在进入游戏(3)");
        dialog.updateAccount("alice", 2);
        withText(root, "账号：alice正在进入游戏(2)");
        withText(root, "切换账号").performClick();
        // The count reported is 3 from construction, not the 2 passed to updateAccount.
        assertEquals("switch alice 3", events.get(0));

        // The no-argument form must show without an account or a count.
        new AutoLogonDialog(host).show();
    }

    @Test
    public void expandableItemViewTogglesItsContent() {
        ExpandableItemView item = new ExpandableItemView(host);
        item.setTitle("标题\n第二行");
        item.setContent("内容");
        View content = withText(item, "内容");
        // The content starts hidden, and each toggleContent call flips it.
        assertEquals(View.GONE, content.getVisibility());
        item.toggleContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        // the content starts below a title of two lines
        item.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        item.layout(0, 0, 300, item.getMeasuredHeight());
        assertTrue(content.getTop() >= withText(item, "标题\n第二行").getBottom());
        item.toggleContent();
        assertEquals(View.GONE, content.getVisibility());
    }

    /** A request with popup, waited for; the popup must show while it runs. */
    private void request(View popup) {
        // The popup is passed as the container shown during the request. Success and failure both
        // record done, so a failed request still ends the wait.
        new HttpTask<ResultMessage>(host, (PopupContainer) popup, new ResultMessageParser(), new ResultCallback<ResultMessage>() {
            public void onSuccess(ResultMessage data) {
                events.add("done");
            }

            public void onFailure(int errorCode, String errorMsg) {
                events.add("done");
            }
        }).execute("http://www.gameapi.example/api/sdk/send_code", "login_account=nobody");
        // Checked right after execute, before the main looper has run, so the popup is attached at
        // once.
        assertNotNull(popup.getParent());
        // remove returns true only once done is present, and it takes the entry out, so the second
        // request waits for its own done.
        waitFor(() -> events.remove("done"));
        assertNull(popup.getParent());
    }

    @Test
    public void popupsShowWhileARequestRuns() {
        // InitPopupView is built on the Application, while LoginPopupView is built on the
        // Activity.
        InitPopupView initPopup = new InitPopupView(host.getApplication());
        withText(initPopup, "正在初始化，请稍候...");
        request(initPopup);

        LoginPopupView loginPopup = new LoginPopupView(host);
        withText(loginPopup, "正在登录，请稍候...");
        request(loginPopup);
        assertFalse(loginPopup.isPopupShown());
    }
}
