/*
 * Shows a small centered dialog with the account being logged in, a number in parentheses and one
 * button to switch account. The constructor stores the name, the number and a
 * SwitchAccountListener. onCreate sets up the window before building all views in code, because
 * the no-title feature must be requested before any content is set. updateAccount can rewrite the
 * status line later. A button click hands the view and the stored name and number to the listener,
 * which decides what happens next.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.drawable.DrawableFactory;
import com.veldezo.zendanix.sdk.util.DimenUtils;

public class AutoLogonDialog extends BaseDialog implements View.OnClickListener{
    private Context context;
    private int waitTime;
    private String userName;
    private TextView statusText, switchButton;
    /**
     * Html font wrappers, each taking one %s argument: the user name goes in orange and the
     * surrounding text in black.
     */
    private String highlightFormat = "<font color=\"#EE751A\">%s</font>";
    private String normalFormat = "<font color=\"#000000\">%s</font>";
    private SwitchAccountListener switchListener;

    private final int dialogType =1;

    /**
     * Leaves userName null and waitTime 0, so the status line shows the literal text null and the
     * number 0.
     */
    public AutoLogonDialog(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * time is only displayed in the status line; nothing in this class counts it down.
     */
    public AutoLogonDialog(Context context, String userName, int time, SwitchAccountListener listener) {
        super(context);
        this.context = context;
        this.userName = userName;
        this.waitTime = time;
        this.switchListener = listener;
        LogUtil.logDebug("AutoLogonDialog构造方法-->"+waitTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupWindow must run before buildLayout: requestFeature throws once setContentView has
        // added content.
        this.setupWindow();
        buildLayout();

    }

    /**
     * 初始化窗口的相关布局参数
     */
    private void setupWindow() {
        // The window wraps its content on a transparent background, centered with no offset.
        // lp.flags is assigned rather than combined, so FLAG_FULLSCREEN replaces whatever flags
        // the attributes held.
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // 设置显示位置
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话款当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置全屏
        lp.flags= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // 新位置X坐标
        lp.x = 0;
        // 新位置Y坐标
        lp.y = 0;
        // lp.x与lp.y表示相对于原始位置的偏移.
        dialogWindow.setAttributes(lp);

        // Overrides the true set by the BaseDialog constructor, so touching outside does not close
        // this dialog.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 创建main布局文件
     */
    private void buildLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());// 最外层布局，去背景
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);


        RelativeLayout backgroundLayout = new RelativeLayout(getContext());// 背景布局，添加外边框和背景框
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DimenUtils.getDip(getContext(), 330),
                DimenUtils.getDip(getContext(), 280)));
        // Light grey at alpha 0x44. At 330 by 280 around the centered 320 by 270 white main
        // layout, it shows as a 5-unit frame on each side.
        backgroundLayout.setBackgroundColor(0x44efefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(backgroundLayout);

        RelativeLayout mainLayout = new RelativeLayout(getContext());// 主布局
        LayoutParams mainParams = new LayoutParams(
                DimenUtils.getDip(getContext(), 320),
                DimenUtils.getDip(getContext(), 270));
        mainLayout.setBackgroundColor(0xffffffff);
        // Base spacing, used as the main layout's padding and in multiples for the rows' margins.
        int lMargin = DimenUtils.getDip(getContext(), 15);
        mainLayout.setPadding(lMargin, lMargin, lMargin, lMargin);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        backgroundLayout.addView(mainLayout, mainParams);

        RelativeLayout contentLayout = new RelativeLayout(getContext());// 提示文字所在的布局
        // Id 1 is what buttonParams refers to with RelativeLayout.BELOW, so the button row sits
        // under this text row; change both together.
        contentLayout.setId(1);
        LayoutParams tlParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.getDip(getContext(), 40));// 设置高度，使之居中
        // A top margin of 5 × lMargin and a bottom margin of 3 × lMargin place the 40-high text
        // row well down the panel and leave a gap before the button.
        tlParams.setMargins(0, lMargin * 5, 0, lMargin * 3);
        tlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(contentLayout, tlParams);

        // Uses the context field, which both constructors set.
        statusText = new TextView(context);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Built from three pieces so that only the name is highlighted. For name abc and time 5,
        // the visible text is 账号：abc正在进入游戏(5), with abc in orange.
        String str = String.format(normalFormat, "账号：") + String.format(highlightFormat, userName) +
                String.format(normalFormat, "正在进入游戏("+waitTime+")");
        statusText.setText(Html.fromHtml(str));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentLayout.addView(statusText, titleParams);

        RelativeLayout buttonLayout = new RelativeLayout(getContext());// 切换账号按钮所在的布局
        LayoutParams buttonParams = new LayoutParams(
                DimenUtils.getDip(context, 160),
                DimenUtils.getDip(context, 40));
        buttonParams.setMargins(0, lMargin, 0, lMargin);
        buttonParams.addRule(RelativeLayout.BELOW, 1);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(buttonLayout, buttonParams);

        switchButton = new TextView(context);
        LayoutParams textviewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        switchButton.setPadding(0, DimenUtils.getDip(context, 5)
                , 0, DimenUtils.getDip(context, 5));
        switchButton.setBackgroundDrawable(DrawableFactory.create(getContext(), 0,
                8, 0xffe5e5e5,
                3));
        switchButton.setGravity(Gravity.CENTER);
        switchButton.setText("切换账号");
        switchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        switchButton.setTextColor(Color.BLACK);
        switchButton.setOnClickListener(this);
        buttonLayout.addView(switchButton, textviewParams);
    }

    /**
     * 更新用户资料
     */
    public void updateAccount(String userName, int time) {
        // Rebuilds the status line in the same format as buildLayout. statusText exists only after
        // onCreate, so call this only once the dialog has been shown. Only the text changes: the
        // userName and waitTime fields keep their constructor values, and onClick still reports
        // those.
        String str = String.format(normalFormat, "账号：") + String.format(highlightFormat, userName) +
                String.format(normalFormat, "正在进入游戏("+time+")");
        statusText.setText(Html.fromHtml(str));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    @Override
    public void onClick(View v) {
       // Passes the clicked view with the constructor's name and number. The dialog is not
       // dismissed here, so the listener must do that if needed.
       switchListener.onSwitchAccount(v, this.userName, this.waitTime);
    }

    /**
     * 切换账号的接口
     */
    public interface SwitchAccountListener{
        /**
         * Receives the button view, the user name and the wait number when switch account is
         * pressed.
         */
        public void onSwitchAccount(View v, String username, int time);
    }
}
