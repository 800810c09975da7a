/*
 * Full-screen update prompt built in code from the launching intent: isLandscape picks the
 * orientation, content gives the message and url gives the download. Subclasses change the text
 * and the action through getMessage, getActionText and onAction. The exit button calls the static
 * exit listener, if one is set, and then finishes the activity.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.view.widget.LoginButton;
import com.veldezo.zendanix.sdk.view.widget.RegisterButton;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.util.UpdateHelper;

/**
 * 强制更新提示：显示更新内容，"立即更新"下载新版本，"退出游戏"通知游戏退出
 */
public class GameUpdateActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so every instance shares it, and it must be set before the screen is shown; it stays
	 * set until replaced.
	 */
	private static GameSDKExitListener exitListener;

	private Button actionButton;

	public static void setGameSDKExitListener(GameSDKExitListener listener) {
		exitListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which buildLayout calls, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without the extra, the screen is landscape.
		setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", true)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		buildLayout();
	}

	private void buildLayout() {
		int margin = DimenUtils.getDip(this, 15);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setPadding(margin, margin, margin, margin);

		TextView titleView = new TextView(this);
		titleView.setText("版本更新");
		titleView.setTextColor(0xFFF78000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setGravity(Gravity.CENTER);
		mainLayout.addView(titleView);

		TextView messageView = new TextView(this);
		messageView.setText(getMessage());
		messageView.setTextColor(Color.BLACK);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		messageView.setPadding(0, margin, 0, margin);
		mainLayout.addView(messageView);

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setGravity(Gravity.RIGHT);
		mainLayout.addView(buttonLayout);
		Button exitButton = new RegisterButton(this);
		exitButton.setText("退出游戏");
		actionButton = new LoginButton(this);
		actionButton.setText(getActionText());
		// Exit is added first, so with right gravity the action button ends up rightmost.
		for (Button button : new Button[] { exitButton, actionButton }) {
			button.setTextColor(Color.WHITE);
			button.setPadding(margin, 0, margin, 0);
			button.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					DimenUtils.getDip(this, 40));
			// Example: at density 2, margin is 30 px, so the gap to the left of each button is 10
			// px.
			params.setMargins(margin / 3, 0, 0, 0);
			buttonLayout.addView(button, params);
		}
		setContentView(mainLayout);
	}

	/** 提示内容 */
	protected String getMessage() {
		// Null when the intent has no content extra, which shows an empty message.
		return getIntent().getStringExtra("content");
	}

	protected String getActionText() {
		return "立即更新";
	}

	/** 下载新版本apk */
	protected void onAction() {
		UpdateHelper.downloadApk(this, getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View view) {
		// Only the action button is checked; any other clicked view takes the exit path.
		if (view == actionButton) {
			onAction();
		} else {
			// 强制更新：不更新就退出游戏
			if (null != exitListener) {
				// Reports code 0 with message exit; with no listener set, the activity still
				// finishes.
				exitListener.onExit(0, "exit");
			}
			finish();
		}
	}
}
