/*
 * Builds an exit-confirmation dialog in code, centred and fitted to its content. onCreate sets up
 * the window and then the view tree. The ad image and the two menu tiles are kept in fields so
 * that the shared onClick can tell which one was tapped by comparing references. An ad tap reads
 * type, bkResult and link from the GameSDK singleton to choose between an in-SDK ad page and
 * openLink. clearWebCache and the recursive deleteFile remove WebView databases and cache folders
 * from the app's storage.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.app.stats.StatReporter;
import com.veldezo.zendanix.sdk.game.ExitCallback;
import com.veldezo.zendanix.sdk.game.GameSDK;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.drawable.DrawableFactory;
import com.veldezo.zendanix.sdk.game.payment.PaymentUtils;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.util.ParamUtil;

import java.io.File;

import mobi.zendanix.integrate.util.DownloadService;

/**
 * Exit confirmation dialog. The close icon, back and a touch outside dismiss it and call
 * onCancel. The exit button stops DownloadService, destroys StatReporter and then calls onExit.
 * Clicks on the two menu tiles and the ad image go through onClick.
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Gets onCancel from the close icon and the cancel listener, and onExit from the exit button;
	 * each call has no null check, so a null callback throws when one of these fires.
	 */
	private ExitCallback exitCallback;

	/**
	 * Each row is {asset file name, label, ARGB tile colour}; buildLayout casts entries 0 and 1 to
	 * String and entry 2 to Integer, so rows must keep that order; row 0 becomes giftCenterLayout
	 * and row 1 moreGamesLayout.
	 */
	Object[][] menuItems = {
			{ "icon_gift.png", "礼包中心", 0xFFFF4400 },
			{ "icon_game.png", "更多游戏", 0xFFFCA00B }, };

	/**
	 * Assigned inside the buildLayout loop and compared by reference in onClick; both stay null
	 * until onCreate has run.
	 */
	private LinearLayout giftCenterLayout;
	private LinearLayout moreGamesLayout;

	private ImageView adImage;

	public ExitDialog(Context context, ExitCallback exitCallback) {
		super(context);
		this.exitCallback = exitCallback;
	}

	/**
	 * setupWindow must come first: Window.requestFeature has to be called before setContentView,
	 * which buildLayout calls, or the framework throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		buildLayout();
	}

	/**
	 * A white horizontal root wraps a 320dp vertical column with 15dp padding, holding in order
	 * the title row, ad image, tile row and exit button; margin is 5dp, so margin * 2 leaves a
	 * 10dp gap under each block.
	 */
	private void buildLayout() {

		LinearLayout backgroudLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setLayoutParams(backgroudParams);
		backgroudLayout.setBackgroundColor(0xFFFFFFFF);
		setContentView(backgroudLayout);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(DimenUtils.getDip(getContext(), 320), LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		int lMargin = DimenUtils.getDip(getContext(), 15);
		mainLayout.setPadding(lMargin, lMargin, lMargin,
				lMargin);
		mainLayout.setLayoutParams(mainParams);
		backgroudLayout.addView(mainLayout);

		int margin = DimenUtils.getDip(getContext(), 5);

		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDip(
						getContext(), 26));
		tlParams.setMargins(0, 0, 0, margin * 2);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setLayoutParams(tlParams);
		mainLayout.addView(titleLayout);

		ImageView logoView = new ImageView(getContext());
		logoView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_login_201606.png"));
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				DimenUtils.getDip(getContext(), 130), LinearLayout.LayoutParams.MATCH_PARENT);
		logoView.setLayoutParams(logoParams);

		titleLayout.addView(logoView);

		View lineView = new View(getContext());
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				DimenUtils.getDip(getContext(), 2), DimenUtils.getDip(
						getContext(), 20));
		lineParams.gravity = Gravity.BOTTOM;
		lineParams.setMargins(margin, 0, margin, 0);
		lineView.setLayoutParams(lineParams);
		lineView.setBackgroundColor(0xFF999999);
		titleLayout.addView(lineView);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.setText("退出游戏？");
		titleView.setTextColor(0xFF666666);
		// Zero width with weight 1 lets the title take whatever width the logo, divider and close
		// icon leave, which pins the close icon to the right edge.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		titleLayout.addView(titleView);

		ImageView closeView = new ImageView(getContext());
		closeView.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("icon_close_black.png"));
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				DimenUtils.getDip(getContext(), 24), DimenUtils.getDip(
						getContext(), 24));
		closeView.setLayoutParams(closeParams);
		// dismiss() does not fire the OnCancelListener set in setupWindow, so this handler calls
		// onCancel itself.
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				exitCallback.onCancel();
			}
		});
		titleLayout.addView(closeView);

		adImage = new ImageView(getContext());
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDip(getContext(), 80));
		imageParams.setMargins(0, 0, 0, margin * 2);

		// The ad bitmap is held by the SDK singleton; when it is null the bundled exit_default.jpg
		// is shown instead.
		Bitmap bitmap = GameSDK.requireInstance().drawBitmap;

		if (null != bitmap) {
			adImage.setImageBitmap(bitmap);
		} else {
			adImage.setImageDrawable(ResourceLoader
					.getBitmapDrawable("exit_default.jpg"));
		}
		adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		adImage.setLayoutParams(imageParams);
		adImage.setOnClickListener(this);

		mainLayout.addView(adImage);

		LinearLayout buttonLayout = new LinearLayout(getContext());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0, 0, 0, margin * 2);
		buttonLayout.setLayoutParams(buttonParams);
		mainLayout.addView(buttonLayout);

		int padding = DimenUtils.getDip(getContext(), 5);

		// Each tile has zero width and weight 1, so the tiles split the row equally.
		for (int i = 0; i < menuItems.length; i++) {
			Object[] menuItem = menuItems[i];

			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			// Only tiles before the last get a right margin; with two rows tile 0 gets a 5dp gap
			// and tile 1 none, which keeps the outer edges flush with the column.
			if (menuItems.length > i + 1) {
				tileParams.setMargins(0, 0, margin, 0);
			}

			tileParams.gravity = Gravity.CENTER;
			linearLayout.setPadding(padding, padding, padding, padding);
			linearLayout.setOnClickListener(this);
			linearLayout.setLayoutParams(tileParams);
			linearLayout.setBackgroundDrawable(DrawableFactory.create(
					getContext(), (Integer) menuItem[2],
					2));
			linearLayout.setGravity(Gravity.CENTER);
			buttonLayout.addView(linearLayout);

			TextView tileLabel = new TextView(getContext());
			LinearLayout.LayoutParams tileLabelParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tileLabel.setLayoutParams(tileLabelParams);
			Drawable tileIcon = ResourceLoader
					.getBitmapDrawable((String) menuItem[0]);
			// setCompoundDrawables draws the icon only within bounds set beforehand, so the icon
			// is sized here to a 20dp square.
			tileIcon.setBounds(0, 0, DimenUtils.getDip(getContext(), 20),
					DimenUtils.getDip(getContext(), 20));
			tileLabel.setCompoundDrawables(tileIcon, null, null, null);

			tileLabel.setText((String) menuItem[1]);
			tileLabel.setTextSize(16);
			tileLabel.setBackgroundColor(Color.TRANSPARENT);
			tileLabel.setTextColor(Color.WHITE);
			linearLayout.addView(tileLabel);

			if (i == 0) {
				giftCenterLayout = linearLayout;
			} else if (i == 1) {
				moreGamesLayout = linearLayout;
			}
		}

		Button exitButton = new Button(getContext());
		LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDip(
						getContext(), 34));
		exitButton.setLayoutParams(exitParams);
		exitButton.setBackgroundDrawable(DrawableFactory.create(getContext(),
				0xFFDFDFDF, 2, 0xFF999999, 1));
		exitButton.setTextColor(0xFF2F2E2F);
		exitButton.setTextSize(16);
		exitButton.setPadding(padding, padding, padding, padding);
		exitButton.setText("退出游戏");
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DownloadService is stopped, the dialog dismissed and StatReporter destroyed
				// before onExit, so the caller runs its own exit after the SDK has shut these
				// down.
				Intent intent = new Intent(getContext(), DownloadService.class);
				getContext().stopService(intent);
				
				dismiss();
				StatReporter.requireInstance().destroy();
				exitCallback.onExit();
			}
		});
		mainLayout.addView(exitButton);
	}

	/**
	 * The transparent window background leaves only the white root visible.
	 */
	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogWindow
				.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);

		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		// Plain assignment replaces every flag already on the window with FLAG_FULLSCREEN alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);
		// A touch outside cancels the dialog, and so does back, which reaches onCancel through the
		// listener below.
		setCanceledOnTouchOutside(true);
		// 点击外部或返回键关闭时同样通知取消
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				exitCallback.onCancel();
			}
		});
	}

	@Override
	public void onClick(View view) {

		if (view == giftCenterLayout) {
			PaymentUtils.openGiftCenter(getContext());
		} else if (view == moreGamesLayout) {
			PaymentUtils.openMoreGames(getContext());
		} else if (view == adImage) {
			int type = GameSDK.requireInstance().type;
			int bkResult = GameSDK.requireInstance().bkResult;
			String link = GameSDK.requireInstance().link;

			// Only bkResult 2 looks at type; any other value goes straight to openLink. Example:
			// bkResult 2, type AD_TYPE_GAME, link "15" calls openAdByType(context, 15,
			// AD_TYPE_GAME). For the two ad types link must hold a decimal integer, since
			// Integer.parseInt throws on anything else.
			if (2 == bkResult) {
				switch (type) {
				case PaymentUtils.AD_TYPE_GIFT:
					PaymentUtils.openAdByType(getContext(),
							Integer.parseInt(link), PaymentUtils.AD_TYPE_GIFT);
					break;
				case PaymentUtils.AD_TYPE_GAME:
					PaymentUtils.openAdByType(getContext(),
							Integer.parseInt(link), PaymentUtils.AD_TYPE_GAME);
					break;
				// Type 3 and any unlisted type both fall back to openLink.
				case 3:
					openLink();
					break;
				default:
					openLink();
					break;
				}
			} else {
				openLink();
			}
		}
	}

	/**
	 * An empty link opens the default page. Otherwise link is handed to an ACTION_VIEW intent. If
	 * starting that intent throws, the intent is rebuilt and aimed at the stock browser activity;
	 * when that fails too, the tap does nothing.
	 */
	public void openLink() {
		if (ParamUtil.isEmpty(GameSDK.requireInstance().link)) {
			try {
				PaymentUtils.openDefaultPage(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Uri uri = Uri.parse(GameSDK.requireInstance().link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Uri uri = Uri.parse(GameSDK.requireInstance().link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.google.android.browser");
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(new ComponentName("com.android.browser",
						"com.android.browser.BrowserActivity"));
				try {
					getContext().startActivity(intent);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	@Override
	public void show() {
		// Only delegates to Dialog.show.
		super.show();
	}

	/**
	 * Deletes the two WebView database files through Context.deleteDatabase, then the webcache
	 * folder under getFilesDir and the webviewCache folder under getCacheDir; a failure in the
	 * database step is logged and the folder deletion still runs.
	 */
	public void clearWebCache() {
		try {
			getContext().deleteDatabase("webview.db");
			getContext().deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File appCacheDir = new File(getContext().getFilesDir()
				.getAbsolutePath() + "/webcache");
		File webviewCacheDir = new File(getContext().getCacheDir()
				.getAbsolutePath() + "/webviewCache");

		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}

		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 */
	public void deleteFile(File file) {
		LogUtil.logDebug("delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			LogUtil.logDebug("delete file no exists " + file.getAbsolutePath());
		}
	}

}
