/*
 * Recharge screen built entirely in code from the PaymentInfo passed in the launching intent. The
 * player edits the amount if allowed, watches a live coin preview, and taps a pay-way row. pay
 * checks the minimum and posts the order, and its success callback hands the new order id to
 * queryOrderStatus. A paid status reports completion to GameSDK. An unpaid status, a failed query
 * or the back button reports cancellation instead, and each of these outcomes closes the screen. A
 * failed order request only shows a toast.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.activity.login.LoginPopupView;
import com.veldezo.zendanix.sdk.game.payment.view.PayWay;
import com.veldezo.zendanix.sdk.game.response.OrderStatusInfo;
import com.veldezo.zendanix.sdk.game.response.PayOrderInfo;
import com.veldezo.zendanix.sdk.game.response.PaymentInfo;
import com.veldezo.zendanix.sdk.game.response.parser.OrderStatusParser;
import com.veldezo.zendanix.sdk.game.response.parser.PayOrderParser;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.util.ParamUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值界面：显示游戏、金额和可得金币，选择支付方式后下单并查询订单状态
 */
public class PayActivity extends Activity {

    /**
     * pay posts the order parameters to ORDER_URL; queryOrderStatus posts only the returned
     * order_id to ORDER_STATUS_URL.
     */
    public static final String ORDER_URL = "http://www.gameapi.example/api/sdk_payment/order";
    public static final String ORDER_STATUS_URL = "http://www.gameapi.example/api/sdk_payment/order_status";

    /**
     * Set once in onCreate and read by every later step, so the extra must be present before
     * buildLayout runs.
     */
    private PaymentInfo paymentInfo;
    private EditText amountInput;
    /**
     * Both views are created in buildLayout, and getAmount and showCoins read them, so neither
     * method may run earlier.
     */
    private TextView coinText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(GameSDK.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        paymentInfo = (PaymentInfo) getIntent().getSerializableExtra("payment_info");
        setContentView(buildLayout());
    }

    private View buildLayout() {
        int margin = DimenUtils.getDip(this, 10);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setPadding(margin * 2, margin, margin * 2, margin);

        TextView titleText = addText(mainLayout, "充值中心", 20);
        titleText.setTextColor(0xFFFF6600);
        titleText.setGravity(Gravity.CENTER);
        addText(mainLayout, "游戏：" + paymentInfo.getGameName(), 16);

        LinearLayout amountLayout = new LinearLayout(this);
        amountLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(amountLayout);
        addText(amountLayout, "金额(元)：", 16);
        amountInput = new EditText(this);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The preset amount is written before the watcher is attached, so this setText does not
        // reach showCoins while coinText is still null.
        amountInput.setText(String.valueOf(paymentInfo.getAmount()));
        // When the amount is not selectable, the field is disabled, so pay sends this preset
        // value.
        amountInput.setEnabled(paymentInfo.isAmountSelectable());
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCoins();
            }
        });
        amountLayout.addView(amountInput, new LinearLayout.LayoutParams(DimenUtils.getDip(this, 120),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        coinText = addText(mainLayout, "", 16);
        // Fills the preview once for the preset amount, because the watcher was attached after
        // setText.
        showCoins();

        addText(mainLayout, "选择支付方式", 16).setPadding(0, margin, 0, margin / 2);
        // Adds one row per pay way, in list order. An empty list shows the heading with no rows,
        // and the list must not be null.
        for (final PayWay payWay : paymentInfo.getPaywayInfoList()) {
            LinearLayout payWayLayout = new LinearLayout(this);
            payWayLayout.setGravity(Gravity.CENTER_VERTICAL);
            payWayLayout.setPadding(0, margin / 2, 0, margin / 2);
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(ResourceLoader.getBitmapDrawable(payWay.getIcon()));
            payWayLayout.addView(icon, new LinearLayout.LayoutParams(DimenUtils.getDip(this, 32), DimenUtils.getDip(this, 32)));
            addText(payWayLayout, payWay.getName(), 16).setPadding(margin, 0, 0, 0);
            // The whole row is the click target; the final payWay lets each listener pass its own
            // entry to pay.
            payWayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(payWay);
                }
            });
            mainLayout.addView(payWayLayout);
        }

        // The column is wrapped in a ScrollView so rows below the screen edge stay reachable.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mainLayout);
        return scrollView;
    }

    /**
     * Creates black text sized in dip, appends it to parent and returns it so callers can recolor
     * or pad it.
     */
    private TextView addText(LinearLayout parent, String text, int size) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        parent.addView(textView);
        return textView;
    }

    private int getAmount() {
        // Both the coin preview and the order use this value, so the amount previewed is the
        // amount sent.
        return ParamUtil.toInt(amountInput.getText().toString());
    }

    private void showCoins() {
        // The product is computed before concatenation, e.g. amount 6, ratio 10 and coin name 金币
        // show 可获得：60金币.
        coinText.setText("可获得：" + getAmount() * paymentInfo.getRatio() + paymentInfo.getCoinName());
    }

    /**
     * 下单，成功后查询订单状态
     */
    private void pay(PayWay payWay) {
        final int amount = getAmount();
        // Reading the amount once means the check and the amount parameter agree. E.g. with
        // minimum 10 and input 6, this toasts 充值金额不能低于10元 and sends nothing.
        if (amount < paymentInfo.getMinAmount()) {
            GameSDK.requireInstance().makeToast("充值金额不能低于" + paymentInfo.getMinAmount() + "元");
            return;
        }
        // Every value comes from paymentInfo except amount, which is taken from the field, and
        // payway, which is the tapped row's code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", paymentInfo.getDeviceId());
        params.put("packet_id", String.valueOf(paymentInfo.getPacketId()));
        params.put("game_id", String.valueOf(paymentInfo.getGameId()));
        params.put("server_id", paymentInfo.getServerId());
        params.put("cp_order_id", paymentInfo.getCpOrderId());
        params.put("amount", String.valueOf(amount));
        params.put("ratio", String.valueOf(paymentInfo.getRatio()));
        params.put("coin_name", paymentInfo.getCoinName());
        // userInfo must be set, since its account and session id are read unconditionally.
        params.put("login_account", paymentInfo.getUserInfo().getLoginAccount());
        params.put("session_id", paymentInfo.getUserInfo().getSessionId());
        params.put("payway", payWay.getCode());

        new HttpTask<PayOrderInfo>(this, new LoginPopupView(this), new PayOrderParser(),
                new ResultCallback<PayOrderInfo>() {
                    @Override
                    public void onSuccess(PayOrderInfo data) {
                        // Only the order id of the parsed reply is used; it starts the status
                        // check.
                        queryOrderStatus(data.getOrderId());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // The screen stays open, so the player can pick another pay way.
                        GameSDK.requireInstance().makeToast(errorMsg);
                    }
                }).execute(ORDER_URL, ParamUtil.buildParams(params));
    }

    /**
     * 已支付通知支付完成，否则视为取消；两种情况都关闭界面
     */
    private void queryOrderStatus(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        // A single request with no retry; its outcome decides how the screen closes.
        new HttpTask<OrderStatusInfo>(this, new LoginPopupView(this), new OrderStatusParser(),
                new ResultCallback<OrderStatusInfo>() {
                    @Override
                    public void onSuccess(OrderStatusInfo data) {
                        // Only result 1 counts as paid; any other value, including 0, goes to the
                        // cancellation path.
                        if (data.getResult() == 1) {
                            GameSDK.requireInstance().notifyPayFinished();
                            finish();
                        } else {
                            payNotFinished("订单未支付");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failed status request is reported as cancelled, with the error message
                        // shown.
                        payNotFinished(errorMsg);
                    }
                }).execute(ORDER_STATUS_URL, ParamUtil.buildParams(params));
    }

    private void payNotFinished(String message) {
        GameSDK.requireInstance().makeToast(message);
        GameSDK.requireInstance().notifyPayCancelled();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so leaving this way also reports cancellation before
        // closing.
        GameSDK.requireInstance().notifyPayCancelled();
        finish();
    }
}
