/*
 * Provides a password-reset form built in init: a code field with a get-code button, a
 * new-password field with a show/hide toggle, and a reset button. onClick checks the input and
 * passes the user's choice to a VerifyListener: ACTION_RESET_PASSWORD with the trimmed code and
 * the password as typed, or ACTION_BACK. The view itself only sends the code request. Sending
 * starts a 60-second countdown. Each tick sleeps one second on a background HandlerThread, then
 * hands the remaining seconds to countHandler on the UI thread, which updates the button and
 * queues the next tick. The counter thread starts in init and is quit when the view is detached.
 */
package com.veldezo.zendanix.sdk.game.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.response.ContactVerifyResult;
import com.veldezo.zendanix.sdk.game.response.parser.ContactVerifyParser;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.util.ParamUtil;
import com.veldezo.zendanix.sdk.view.BaseView;
import com.veldezo.zendanix.sdk.view.widget.BackButton;
import com.veldezo.zendanix.sdk.view.widget.RegisterButton;

public class ResetPasswordView extends BaseView implements OnClickListener {

	/**
	 * These constants are the values passed as actionFlag to VerifyListener.onAction.
	 */
	public static final int ACTION_SEND_CODE = 1;
	public static final int ACTION_RESET_PASSWORD = 2;
	public static final int ACTION_BACK = 3;

	/**
	 * sendVerifyCode sends the request here through HttpTask, with a login_account parameter.
	 */
	public static final String SEND_CODE_URL = "http://www.gameapi.example/api/sdk/send_code";

	private Button backButton;
	private EditText verifyCodeInput, newPasswordInput;
	private TextView verifyCodeLabel, newPasswordLabel;
	private Button getCodeButton, resetButton;
	private TextView showPasswordCheck;
	private Drawable checkIcon;
	/**
	 * The counter thread owns its own looper. workerHandler runs countdownTask on it, so the
	 * one-second sleep in each tick never blocks the UI thread.
	 */
	private HandlerThread countThread;
	private Handler workerHandler;

	/**
	 * Created in init with the no-argument Handler constructor, so it is bound to the looper of
	 * the thread running init. That thread is where it updates getCodeButton.
	 */
	public Handler countHandler;

	/**
	 * True while the new-password field masks its text; the show-password label flips it.
	 */
	private boolean passwordHidden = true;
	/**
	 * Seconds left in the countdown. sendVerifyCode sets it to 60, the counter thread lowers it by
	 * one each tick, and cancelCountdown sets it to 0.
	 */
	private int countdown = 60;

	private final int idBackButton = 4,
			idReserved = 5;

	public ResetPasswordView(Context context) {
		super(context);
	}

	public ResetPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResetPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResetPasswordView(Context context, String name) {
		super(context, name);
	}

	private VerifyListener verifyListener;

	public void setVerifyListener(VerifyListener onVerifyListener) {
		this.verifyListener = onVerifyListener;
	}

	/**
	 * The whole body sits under the listener check, so until setVerifyListener has given a
	 * non-null listener no button does anything, not even sending a code.
	 */
	public void onClick(View v) {
		if (verifyListener != null) {
			if (v == getCodeButton) {
				// send
				sendVerifyCode(getContext());
			} else if (v == resetButton) {
				// Checks run in order: the code first, then the password. Only the first failing
				// check shows a toast, and the listener is called only when both pass.
				if (verifyCodeInput.getText().toString().trim().equals("")) {
					GameSDK.requireInstance().makeToast("请输入校验码");
				} else if (newPasswordInput.getText().toString().trim().equals("")
						|| newPasswordInput.getText().length() < 6) {
					GameSDK.requireInstance().makeToast("请输入大于6位字符的新密码");
				} else {
					// The code is trimmed but the password is passed untrimmed, so leading or
					// trailing spaces become part of the new password.
					verifyListener.onAction(ACTION_RESET_PASSWORD, verifyCodeInput.getText().toString().trim(),
							newPasswordInput.getText().toString());
				}
			} else if (v == backButton) {
				verifyListener.onAction(ACTION_BACK, null, null);
			}
		}
	}

	@Override
	protected void init(Context context) {
		countThread = new HandlerThread("count", Thread.NORM_PRIORITY);
		// The thread must be started before getLooper is called, because its looper only exists
		// once the thread runs.
		countThread.start();
		workerHandler = new Handler(countThread.getLooper());
		// When arg1 is above 0, the handler shows the seconds left and posts the next tick. At 0
		// it enables the button again, clears its text and restores the get-code image, and posts
		// nothing more, which ends the chain.
		countHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.arg1 > 0) {
					getCodeButton.setText(msg.arg1 + "s");
					// The next tick is only posted from here after the previous one has arrived,
					// so a single countdown keeps exactly one tick in flight.
					workerHandler.post(countdownTask);
				} else {
					getCodeButton.setEnabled(true);
					getCodeButton.setText("");
					getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("getverifycode.png"));
				}
			}
		};
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		LinearLayout backgroundLayout = new LinearLayout(context);
		// The outer 330x280dp frame centres the 320x270dp white panel, which leaves a 5dp
		// translucent border on each side.
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getDip(context, 330),
				DimenUtils.getDip(context, 280)));
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getDip(context, 320),
				DimenUtils.getDip(context, 270)));
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// This drawable replaces the white color set just above as the panel's background.
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		backgroundLayout.addView(mainLayout);

		int margin = DimenUtils.getDip(context, 5);

		// title
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(
				DimenUtils.getDip(context, 300), DimenUtils.getDip(context, 44));
		tittleLayout.setLayoutParams(tittleLayoutParams);
		mainLayout.addView(tittleLayout);
		backButton = new BackButton(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				DimenUtils.getDip(context, 24), DimenUtils.getDip(context, 24));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setId(idBackButton);
		backButton.setOnClickListener(this);
		tittleLayout.addView(backButton);
		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("密码重置");
		tittleText.setTextColor(0xFFFF6600);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		tittleLayout.addView(tittleText);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getDip(context, 320),
				DimenUtils.getDip(context, 228)));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		mainLayout.addView(contentLayout);

		TextView codeSentText = new TextView(context);
		RelativeLayout.LayoutParams codeSentTextParams = new RelativeLayout.LayoutParams(
				DimenUtils.getDip(context, 280), RelativeLayout.LayoutParams.WRAP_CONTENT);
		codeSentTextParams.setMargins(margin, margin, margin, margin * 2);
		codeSentText.setLayoutParams(codeSentTextParams);
		codeSentText.setText("已发送校验码，请查收");
		codeSentText.setTextColor(Color.BLACK);
		codeSentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		contentLayout.addView(codeSentText);

		// The FrameLayout stacks the label, the input and the button on top of each other. The
		// input's 65dp left padding keeps typed text clear of the label, and the 80dp button sits
		// right-aligned over the input's right end.
		FrameLayout verifyLayout = new FrameLayout(context);
		verifyLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams verifyLayoutParams = new LinearLayout.LayoutParams(
				DimenUtils.getDip(context, 280), DimenUtils.getDip(context, 44));
		verifyLayoutParams.setMargins(0, DimenUtils.getDip(context, 2), 0, margin);
		verifyLayout.setLayoutParams(verifyLayoutParams);
		contentLayout.addView(verifyLayout);

		verifyCodeLabel = new TextView(context);
		verifyCodeLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		verifyCodeLabel.setPadding(DimenUtils.getDip(context, 10), 0, 0, 0);
		verifyCodeLabel.setText("校验码:");
		verifyCodeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		verifyCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
		verifyCodeLabel.setTextColor(Color.BLACK);
		verifyLayout.addView(verifyCodeLabel);
		verifyCodeInput = new EditText(context);
		verifyCodeInput.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		verifyCodeInput.setPadding(DimenUtils.getDip(context, 65), 0, 0, 0);
		verifyCodeInput.setBackgroundColor(Color.TRANSPARENT);
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
		verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		verifyLayout.addView(verifyCodeInput);
		getCodeButton = new Button(context);
		FrameLayout.LayoutParams getCodeButtonParams = new FrameLayout.LayoutParams(
				DimenUtils.getDip(context, 80), RelativeLayout.LayoutParams.MATCH_PARENT);
		getCodeButtonParams.gravity = Gravity.RIGHT;
		getCodeButton.setLayoutParams(getCodeButtonParams);
		getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("getverifycode.png"));
		getCodeButton.setOnClickListener(this);
		verifyLayout.addView(getCodeButton);

		FrameLayout newPSWLayout = new FrameLayout(context);
		newPSWLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams newPSWLayoutParams = new LinearLayout.LayoutParams(DimenUtils.getDip(context, 280),
				DimenUtils.getDip(context, 44));
		newPSWLayoutParams.setMargins(0, DimenUtils.getDip(context, 2), 0, margin);
		newPSWLayout.setLayoutParams(newPSWLayoutParams);
		contentLayout.addView(newPSWLayout);
		newPasswordLabel = new TextView(context);
		newPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		newPasswordLabel.setPadding(DimenUtils.getDip(context, 10), 0, 0, 0);
		newPasswordLabel.setText("新密码:");
		newPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		newPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		newPasswordLabel.setTextColor(Color.BLACK);
		newPSWLayout.addView(newPasswordLabel);
		newPasswordInput = new EditText(context);
		newPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		newPasswordInput.setPadding(DimenUtils.getDip(context, 65), 0, 0, 0);
		newPasswordInput.setBackgroundColor(Color.TRANSPARENT);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPSWLayout.addView(newPasswordInput);

		// check box
		LinearLayout checklayout = new LinearLayout(context);
		LinearLayout.LayoutParams checklayoutParams = new LinearLayout.LayoutParams(DimenUtils.getDip(context, 280),
				DimenUtils.getDip(context, 30));
		checklayout.setLayoutParams(checklayoutParams);
		checklayout.setGravity(Gravity.LEFT);
		// Only the last setGravity takes effect. Because it gives no horizontal gravity,
		// LinearLayout adds a start-side one, so the row still aligns left.
		checklayout.setGravity(Gravity.CENTER_VERTICAL);
		// These margins are set after setLayoutParams, yet they still apply, because the view
		// keeps this same params object and is laid out later.
		checklayoutParams.setMargins(0, DimenUtils.getDip(context, 2), 0, margin);
		contentLayout.addView(checklayout);
		showPasswordCheck = new TextView(context);
		LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DimenUtils.getDip(context, 120),
				DimenUtils.getDip(context, 30));
		showPasswordCheck.setLayoutParams(checkBoxParams);
		showPasswordCheck.setText("显示密码");
		// The initial state is masked text with the empty-box icon, and it must match
		// passwordHidden so the first tap reveals the password.
		passwordHidden = true;
		newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		showPasswordCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		showPasswordCheck.setGravity(Gravity.CENTER_VERTICAL);
		showPasswordCheck.setTextColor(Color.BLACK);
		checkIcon = ResourceLoader.getBitmapDrawable("kuang.png");
		showPasswordCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// HideReturnsTransformationMethod shows the text in plain form. Each branch also
				// swaps the icon and re-applies it through refreshCheckIcon, so the box and the
				// masking always change together.
				if (passwordHidden) {
					passwordHidden = false;
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					checkIcon = ResourceLoader.getBitmapDrawable("gou.png");
					refreshCheckIcon(checkIcon);
				} else {
					passwordHidden = true;
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					checkIcon = ResourceLoader.getBitmapDrawable("kuang.png");
					refreshCheckIcon(checkIcon);
				}
			}
		});
		// Applies the initial empty-box icon with its bounds; without bounds set,
		// setCompoundDrawables would draw nothing.
		refreshCheckIcon(checkIcon);
		checklayout.addView(showPasswordCheck);

		resetButton = new RegisterButton(context);
		LinearLayout.LayoutParams resetPSWButtonParams = new LinearLayout.LayoutParams(
				DimenUtils.getDip(context, 280), DimenUtils.getDip(context, 44));
		resetPSWButtonParams.setMargins(0, margin, 0, margin);
		resetButton.setLayoutParams(resetPSWButtonParams);
		resetButton.setOnClickListener(this);
		resetButton.setText("重置密码进入游戏");
		resetButton.setOnClickListener(this);
		contentLayout.addView(resetButton);
	}

	/**
	 * The running tick sees these values after its sleep and sends 0, so within about a second the
	 * button is enabled again and the countdown stops.
	 */
	public void cancelCountdown() {
		cancelled = true;
		countdown = 0;
	}

	/**
	 * Set by cancelCountdown and cleared by sendVerifyCode before each new countdown.
	 */
	private boolean cancelled = false;

	/**
	 * 视图移除后结束计时线程
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Quitting the looper drops any countdownTask still waiting, and later posts to
		// workerHandler do not run. A message already sent to countHandler can still arrive.
		countThread.quit();
	}

	/**
	 * Each run takes a message, sleeps one second (an interruption just shortens the wait), then
	 * reports the lowered count. Starting from 60, the button shows 60s, 59s down to 1s. When the
	 * count goes from 1 to 0 the message carries 0 and the UI side resets the button, about 60
	 * seconds after the start. The else branch only runs when the countdown was cancelled or was
	 * already 0.
	 */
	Runnable countdownTask = new Runnable() {
		public void run() {
			Message msg = countHandler.obtainMessage();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			if (countdown > 0 && !cancelled) {
				countdown--;
				msg.arg1 = countdown;
				countHandler.sendMessage(msg);
			} else {
				msg.arg1 = 0;
				countHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Sends the code request for LoginState.forgetPasswordAccount and starts the 60-second
	 * countdown at once, without waiting for the response. Every tick, the first included, goes
	 * through workerHandler, so its sleep never blocks the UI thread.
	 */
	public void sendVerifyCode(Context context) {
		// The account sent is whatever LoginState.forgetPasswordAccount holds at this moment,
		// encoded with ParamUtil.encodeValue.
		new HttpTask<ContactVerifyResult>(context, new LoginPopupView(context), new ContactVerifyParser(), new VerifyCallback())
				.execute(SEND_CODE_URL, "login_account=" + ParamUtil.encodeValue(LoginState.forgetPasswordAccount));
		// These are reset before the first tick is posted. Otherwise a cancelCountdown from an
		// earlier round would make the first tick send 0 at once and end the new countdown.
		cancelled = false;
		countdown = 60;
		getCodeButton.setText("60s");
		// A disabled button fires no clicks, so a second countdown chain cannot start while one is
		// running.
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("regetverifycode.png"));
		workerHandler.post(countdownTask);
	}

	/**
	 * Neither outcome touches the countdown. A failure only shows the server's description as a
	 * toast, and the button stays disabled until the countdown reaches 0.
	 */
	private class VerifyCallback implements ResultCallback<ContactVerifyResult> {

		@Override
		public void onFailure(int code, String description) {
			GameSDK.requireInstance().makeToast(description);
		}

		@Override
		public void onSuccess(ContactVerifyResult object) {
			// 请求验证码 成功; the countdown sendVerifyCode started keeps running alone
			getCodeButton.setEnabled(false);
		}
	}

	/**
	 * setCompoundDrawables draws the drawable at the bounds it already has, so bounds of 18x18dp
	 * are set first. The icon sits left of the label with a 2dp gap.
	 */
	public void refreshCheckIcon(Drawable checkIcon) {
		checkIcon.setBounds(0, 0, DimenUtils.getDip(getContext(), 18), DimenUtils.getDip(getContext(), 18));
		showPasswordCheck.setCompoundDrawables(checkIcon, null, null, null);
		showPasswordCheck.setCompoundDrawablePadding(DimenUtils.getDip(getContext(), 2));
	}

	/**
	 * For ACTION_RESET_PASSWORD, checkCode is trimmed and newPassword is as typed; for
	 * ACTION_BACK, both are null.
	 */
	public interface VerifyListener {

		public abstract void onAction(int actionFlag, String checkCode, String newPassword);
	}
}
