/*
 * Shows a fixed-size, centred dialog with a title, an orange rule, HTML info text and two buttons
 * along the bottom. The submit button copies the game id from the GameSDK singleton to the
 * clipboard and closes the dialog; the cancel button only closes it. verifyPassword posts the
 * login account, session id and entered password as JSON through HttpTask, PasswordResponseParser
 * turns the reply into an Integer, and the result callback shows a toast and, on 0, notifies the
 * optional VerifyCallback.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.view.widget.LoginButton;
import com.veldezo.zendanix.sdk.view.widget.RegisterButton;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.activity.login.LoginPopupView;
import com.veldezo.zendanix.sdk.util.CopyUtils;
import com.veldezo.zendanix.sdk.util.DimenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPasswordDialog extends BaseDialog implements View.OnClickListener {
	private Button submitButton;
	private Button cancelButton;

	/**
	 * May be null; verifyPassword skips the notification then.
	 */
	private VerifyCallback verifyCallback;

	public PayPasswordDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		buildLayout();
	}

	private void buildLayout() {

		int margin = DimenUtils.getDip(getContext(), 5);

		LinearLayout backgroudLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setLayoutParams(backgroudParams);
		backgroudLayout.setBackgroundColor(0xFFFFFFFF);
		setContentView(backgroudLayout);


		LinearLayout linearLayout = new LinearLayout(getContext());
		// The content column is a fixed 370 by 220dp, so the spacer below decides where the button
		// row sits.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(DimenUtils.getDip(getContext(), 370), DimenUtils.getDip(getContext(), 220));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(lParams);

		backgroudLayout.addView(linearLayout);

		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(tParams);

		// Margins are set after setLayoutParams, but on the same params object, so they still
		// apply at the next layout.
		tParams.setMargins(margin * 3, margin * 3, margin * 3, 0);
		linearLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xFFF78000);
		titleView.setText("请输入支付密码");

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleLayout.addView(titleView);

		View lineView = new View(getContext());
		lineView.setBackgroundColor(0xFFF78000);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDip(getContext(), 2));
		lineParams.setMargins(0, margin * 2, 0, 0);
		lineView.setLayoutParams(lineParams);
		linearLayout.addView(lineView);


		TextView infoView = new TextView(getContext());
		infoView.setTextColor(Color.BLACK);
		// Html.fromHtml turns each <br/> into a line break; the two breaks leave an empty line
		// before the second paragraph.
		infoView.setText(Html.fromHtml(" 您当前游戏的版本太低，可能会导致无法开始游戏。为保证游戏正常运行，是否立即进行更新？<br/><br/>温馨提示：<br/>游戏更新时需要消耗流量，建议您在WiFi环境下进行更新。"));
		infoView.setTextSize(14);

		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		infoView.setLayoutParams(infoParams);
		linearLayout.addView(infoView);

		View view = new View(getContext());

		// Zero height with weight 1 takes up whatever height the fixed 220dp leaves, pushing the
		// button row to the bottom.
		LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		view.setLayoutParams(blankParams);
		view.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.addView(view);


		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
		bottomLayout.setLayoutParams(bottomParams);
		linearLayout.addView(bottomLayout);

		submitButton = new LoginButton(getContext());
		RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		submitButton.setLayoutParams(submitParams);
		submitButton.setText("立即更新");
		// The id lets cancelButton be placed LEFT_OF it in bottomLayout, so both buttons sit at
		// the right with cancel before submit.
		submitButton.setId(1);
		submitButton.setPadding(margin * 5, margin, margin * 5, margin);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(18);
		bottomLayout.addView(submitButton);
		submitButton.setOnClickListener(this);

		cancelButton = new RegisterButton(getContext());
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.LEFT_OF, 1);
		cancelParams.setMargins(0, 0, margin, 0);
		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setText("下次再说");
		cancelButton.setPadding(margin * 5, margin, margin * 5, margin);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(18);
		bottomLayout.addView(cancelButton);
		cancelButton.setOnClickListener(this);

	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// Outside touches no longer close the dialog; back still cancels it, as a Dialog is
		// cancelable by default.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {

		// Both branches dismiss; only submit copies the game id first.
		if (view == submitButton) {
			CopyUtils.copyToClipboard(getContext(), GameSDK
					.requireInstance().getGameId());
			dismiss();

		} else if (view == cancelButton) {
			dismiss();
		}
	}

	/**
	 * execute gets two strings, the endpoint address and the JSON body.
	 */
	private void verifyPassword(String password) {
		HttpTask<Integer> request = new HttpTask<Integer>(getContext(), new LoginPopupView(getContext()),
				new PasswordResponseParser(), new ResultCallback<Integer>() {
					@Override
					public void onSuccess(Integer result) {

						// A 0 result is a verified password; the callback, when set, hears of it.
						if (result == 0) {
							if (verifyCallback != null) {
								verifyCallback.onVerified();
							}
							Toast.makeText(getContext(), "验证成功",
									Toast.LENGTH_SHORT).show();
							dismiss();
						} else {
							Toast.makeText(getContext(), "密码错误",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// A failed request shows the server's message and leaves the dialog open.
						Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
					}
				});

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("login_account", GameSDK.requireInstance().getUserInfo().getLoginAccount());
			jsonObject.put("session_id", GameSDK.requireInstance().getUserInfo().getSessionId());
			jsonObject.put("coin_password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.execute(new String[] {
				"https://www.sdkhost.example/api/sdk_payment/verifyPsw",
				jsonObject.toString() });
	}

	/**
	 * Replaces any earlier callback; passing null turns off the notification.
	 */
	public void setVerifyCallback(VerifyCallback onVerifyCallback) {
		verifyCallback = onVerifyCallback;
	}

	/**
	 * parseResponse hands the raw reply to parseResult. Example: {"result":0} gives 0; malformed
	 * JSON, or a "result" that is missing or not a number, makes getInt throw JSONException and
	 * the method returns null.
	 */
	private class PasswordResponseParser implements ResponseParser {

		@Override
		public Object parseResponse(String source) {
			return parseResult(source);
		}

		public Integer parseResult(String source) {
			try {
				JSONObject jsonObject = new JSONObject(source);
				return jsonObject.getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Called once per successful verification, before the success toast and the dismiss.
	 */
	public interface VerifyCallback {
		void onVerified();
	}

}
