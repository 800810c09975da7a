/*
 * Shows a fixed-size announcement dialog: a bold title with a close icon, a divider image, and a
 * WebView inside a ScrollView that renders the info string as HTML. onCreate sets up the window
 * before building the views in code, since the no-title feature must be requested before content
 * is set. A click on the close icon is reported through the inherited DialogClickListener as
 * button 0. The back key is ignored, so dismissal rests with that listener or other code. A
 * separate Html.ImageGetter fetches images by URL and scales wide ones down.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DimenUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * 广告的dialog
 */
public class WebContentDialog extends BaseDialog implements View.OnClickListener {
    /**
     * title is shown as plain text; info is loaded into the WebView as an HTML document.
     */
    private String title = ""; // 公告标题
    private String info = ""; // 公告内容

    public WebContentDialog(Context context, String title, String info) {
        super(context);
        this.title = title;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setupWindow requests FEATURE_NO_TITLE, which throws once setContentView
        // has added content.
        this.setupWindow();
        buildLayout();

    }

    private void buildLayout() {
        int margin = DimenUtils.getDip(getContext(), 5);
        LinearLayout linearLayoutMain = new LinearLayout(getContext());
        linearLayoutMain.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutMain.setLayoutParams(layoutParams);
        setContentView(linearLayoutMain);

        RelativeLayout backgroundLayout = new RelativeLayout(getContext());// 背景布局，添加外边框和背景框
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DimenUtils.getDip(getContext(), 330),
                DimenUtils.getDip(getContext(), 280)));
        // A translucent grey 330 by 280 frame around the white 320 by 270 column, which leaves 5
        // units of frame on each side.
        backgroundLayout.setBackgroundColor(0x44efefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        linearLayoutMain.addView(backgroundLayout);

        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                DimenUtils.getDip(getContext(), 320),
                DimenUtils.getDip(getContext(), 270));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.WHITE);
        backgroundLayout.addView(linearLayout);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pads the title row by three times margin at the sides and twice margin at top and
        // bottom.
        titleLayout.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
        titleLayout.setLayoutParams(tlParams);
        linearLayout.addView(titleLayout);

        TextView titleView = new TextView(getContext());
        // Overridden three lines down, so the title ends up at 20 dip.
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setText(title);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Side padding of six times margin keeps the centered title text clear of the 22-unit
        // close icon aligned to the right.
        titleView.setPadding(margin * 6, 0, margin * 6, 0);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, titleParams);

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("icon_close_black.png"));
        LayoutParams closeParams = new LayoutParams(
                DimenUtils.getDip(getContext(), 22),
                DimenUtils.getDip(getContext(), 22));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(closeParams);
        // The close icon is the only view that sends clicks to onClick.
        imageView.setOnClickListener(this);
        titleLayout.addView(imageView);

        View lineView = new View(getContext());
        lineView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("line_ad.png"));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimenUtils.getDip(getContext(), 2));
        lineParams.setMargins(margin * 4, 0, margin * 4, 0);
        lineView.setLayoutParams(lineParams);
        linearLayout.addView(lineView);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Height 0 with weight 1 makes the scroll view take whatever height the 270-high column
        // has left after the title row and the divider.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                DimenUtils.getDip(getContext(), 320), 0, 1);
        scrollParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
        scrollView.setPadding(margin * 2, 0, margin, 0);
        scrollView.setLayoutParams(scrollParams);
        linearLayout.addView(scrollView);

        WebView webview = new WebView(getContext());
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                DimenUtils.getDip(getContext(), 305), DimenUtils.getDip(getContext(), 235));
        webview.setLayoutParams(webViewParams);
        webview.setPadding(margin * 2, 0, margin, 0);
        // Wide viewport off and SINGLE_COLUMN ask WebView to fit the HTML to the view's width.
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With a null base URL the page has no address of its own, so relative links or images in
        // info have nothing to resolve against.
        webview.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
        scrollView.addView(webview);

    }

    /**
     * Html.fromHtml calls getDrawable for each img tag it parses, passing the tag's src value.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            try {
                // Any failure to open or decode the URL is caught here and returns null.
                InputStream in = new URL(source).openStream();
                try {
                    drawable = Drawable.createFromStream(in, "");
                } finally {
                    // Closed in finally so the stream is released even when decoding throws.
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            int picWidth = drawable.getIntrinsicWidth(); // 原图片宽度
            int picheight = drawable.getIntrinsicHeight(); // 原图片高度
            LogUtil.logDebug("原图片宽"+picWidth+"原图片高"+picheight);
            // Images wider than 330 are scaled to width 320 with the aspect ratio kept. A 640 by
            // 480 image gives scale 2.0 and becomes 320 by 240. Widths from 321 to 330 pass
            // through unchanged.
            if (picWidth>330) {
                float scale = picWidth / 320f;
                picWidth = 320;
                picheight = Math.round(picheight / scale);
            }
            // Bounds come from the possibly scaled size passed through DimenUtils.getDip, so the
            // image is drawn at that size rather than its intrinsic one.
            drawable.setBounds(0, 0, DimenUtils.getDip(getContext(), picWidth),
                    DimenUtils.getDip(getContext(), picheight));

            return drawable;
        }
    };

    /**
     * 初始化窗口的相关布局参数
     */
    private void setupWindow() {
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

        // Overrides the true set in BaseDialog's constructor.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so button 0 here means close. The dialog
        // does not dismiss itself.
        if (dialogClickListener != null) {
            dialogClickListener.onDialogButtonClick(this, 0);
        }
    }

    /**
     * 禁止按back键关掉这个dialog
     */
    @Override
    public void onBackPressed() {
        // The empty body replaces Dialog's default cancel on back, so the back key leaves the
        // dialog open.
        return;
    }

}
