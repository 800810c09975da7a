/*
 * Drives payment from the host's pay call to the end of the order. Each case takes the intent that
 * pay started and builds the pay screen from it with Robolectric, then clicks a payment method.
 * That click posts an order to the server, and the server's reply decides whether the pay listener
 * records success or "payFailed 401". Checks that refuse before the screen opens are read back
 * from the latest toast.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.game.payment.PayActivity;

import mobi.zendanix.integrate.game.PayInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** GameMethod.pay opens the pay screen, which orders and reads the order's status. */
public class PayTest extends SdkTestBase {

    private void pay(String cpOrderId, int amount) {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(cpOrderId);
        payInfo.setCoinName("元宝");
        payInfo.setTotalFee(amount);
        // With a ratio of 10, a fee of 6 is shown as 60 coins on the screen.
        payInfo.setRatio(10);
        payInfo.setChange(true);
        gameMethod.pay(host, payInfo);
    }

    /**
     * Needs a logged-in user: without one, pay starts nothing, getNextStartedActivity returns null
     * and the next line throws.
     */
    private PayActivity openPay(String cpOrderId, int amount) {
        pay(cpOrderId, amount);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views exist before
        // they are searched.
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private void loggedIn() {
        server.addAccount("alice", "secret1");
        initSdk();
        loginAs("alice", "secret1");
    }

    @Test
    public void unpaidOrderFailsAndPaidOrderSucceeds() {
        loggedIn();
        PayActivity activity = openPay("cp1", 6);
        // 6 × ratio 10 = 60. withText throws when no view shows the text, so this line is itself
        // the assertion.
        withText(content(activity), "可获得：60元宝");
        ((View) withText(content(activity), "支付宝").getParent()).performClick();
        // cp1 was never passed to markPaid, so the order ends in a failure with code 401, and the
        // screen finishes.
        waitFor(() -> events.contains("payFailed 401"));
        assertTrue(activity.isFinishing());

        // Marked before the screen opens, so the order for cp2 is answered as paid.
        server.markPaid("cp2");
        activity = openPay("cp2", 6);
        ((View) withText(content(activity), "微信支付").getParent()).performClick();
        waitFor(() -> events.contains("pay"));
        assertTrue(activity.isFinishing());
        // One order request per click, for cp1 and cp2, and no other request reaches the order
        // path.
        assertEquals(2, server.requests().stream().filter(r -> r.endsWith("/sdk_payment/order")).count());
    }

    @Test
    public void payNeedsInitLoginAndAnAmount() {
        // onCreate has not run, so pay is refused with the init-failure toast.
        newGameMethod();
        pay("cp1", 6);
        assertEquals("初始化失败，请退出程序后再试！", ShadowToast.getTextOfLatestToast());

        gameMethod.onCreate(host);
        waitFor(() -> events.contains("init"));
        pay("cp1", 6);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        server.addAccount("alice", "secret1");
        loginAs("alice", "secret1");
        // Init and login are done, so only the negative fee is refused. None of the three pay
        // calls started a screen, as the last line checks.
        pay("cp1", -1);
        assertEquals("充值金额异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void amountBelowTheMinimumIsRefused() {
        loggedIn();
        PayActivity activity = openPay("cp1", 6);
        // Typing 5 into the first field changes the coins shown to 5 × 10 = 50.
        views(content(activity), EditText.class).get(0).setText("5");
        withText(content(activity), "可获得：50元宝");
        ((View) withText(content(activity), "支付宝").getParent()).performClick();
        // The click stops at the minimum check, before any order is posted, and the screen stays
        // open.
        assertEquals("充值金额不能低于6元", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith("/sdk_payment/order")));
    }

    @Test
    public void backCountsAsCancelled() {
        loggedIn();
        // Back reports code 401, the same code as an unpaid order, and it is the last event.
        openPay("cp1", 6).onBackPressed();
        assertEquals("payFailed 401", events.get(events.size() - 1));
    }
}
