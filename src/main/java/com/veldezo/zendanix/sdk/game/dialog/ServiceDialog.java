/*
 * A small modal built entirely in code. onCreate first prepares the window, then lays out a white
 * column with a title, the support phone number read from GameSDK, and a button.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.view.widget.LoginButton;

/**
 * 联系客服：显示激活时下发的客服电话，点"知道了"关闭
 */
public class ServiceDialog extends BaseDialog implements View.OnClickListener {

    public ServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView in buildLayout.
        setupWindow();
        buildLayout();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        // The transparent window background lets only the white layout show, with no default
        // dialog background around it.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void buildLayout() {
        // Every size goes through DimenUtils.getDip: 15 for the margins and padding, 280 for the
        // layout width and 40 for the button height.
        int margin = DimenUtils.getDip(getContext(), 15);
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setPadding(margin, margin, margin, margin);
        setContentView(mainLayout, new LinearLayout.LayoutParams(DimenUtils.getDip(getContext(), 280),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView titleText = new TextView(getContext());
        titleText.setText("联系客服");
        titleText.setTextColor(0xFFFF6600);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mainLayout.addView(titleText);

        TextView phoneText = new TextView(getContext());
        // supportPhone is read once, when the layout is built. A later change shows only in a
        // newly created dialog.
        phoneText.setText("客服电话：" + GameSDK.requireInstance().supportPhone);
        phoneText.setTextColor(Color.BLACK);
        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        phoneText.setPadding(0, margin, 0, margin);
        mainLayout.addView(phoneText);

        LoginButton okButton = new LoginButton(getContext());
        okButton.setText("知道了");
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);
        // The button fills the width inside the padding.
        mainLayout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.getDip(getContext(), 40)));
    }

    @Override
    public void onClick(View v) {
        // Only the button is registered with this listener, so any click that arrives here closes
        // the dialog.
        dismiss();
    }
}
