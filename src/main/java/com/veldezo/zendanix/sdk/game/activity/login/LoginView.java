/*
 * Builds an Android login panel in code: account and password fields prefilled from GameSDK's
 * saved values, a save-password toggle, register and login buttons, a saved-account drop-down, a
 * clear button, and customer-service and find-password links. The view never logs in by itself;
 * every action is handed to one of four listener interfaces that the host sets after construction.
 * At the end of init, if a saved account and password exist, the "crash_if_first" preference reads
 * "false" and GameSDK.autoLoginSuppressed is off, a countdown dialog opens. A background thread
 * then posts ticks to a Handler, which updates the dialog and finally calls the login listener
 * with the credentials captured in init. Choosing to switch account in the dialog stops the ticks
 * and sets the suppress flag, so the next build skips auto login.
 */
package com.veldezo.zendanix.sdk.game.activity.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.view.BaseView;
import com.veldezo.zendanix.sdk.view.widget.DropDownButton;
import com.veldezo.zendanix.sdk.view.widget.LoginButton;
import com.veldezo.zendanix.sdk.view.widget.RegisterButton;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.game.GameSDK;
import mobi.zendanix.integrate.util.LogUtil;
import com.veldezo.zendanix.sdk.game.dialog.AutoLogonDialog;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.util.ChannelUtil;
import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.util.ParamUtil;

import mobi.zendanix.integrate.util.PrefsHelper;

/**
 * 登录界面View
 */
public class LoginView extends BaseView implements View.OnClickListener {

	/**
	 * Ids for the RelativeLayout children that other children point to with BELOW or ALIGN_LEFT
	 * rules; they only need to differ from each other inside mainLayout.
	 */
	private final int idTitle = 1;
	private final int idAccount = 2;
	private final int idPassword = 3;
	private final int idSaveCheck = 4;
	private final int idButtons = 5;

	// 登录按钮
	private Button loginButton;
	// 注册按钮
	private Button registerButton;
	// 登录用户名
	private EditText accountInput;
	// 登录密码
	private EditText passwordInput;

	// 登录按钮被点击事件
	private LoginListener loginListener;
	// 注册按钮点击事件
	private RegisterListener registerListener;
	// 忘记密码点击事件
	private ForgetPasswordListener forgetPasswordListener;
	// 是否保存密码
	private TextView savePasswordCheck;
	//弹出账号列表框
	private DropDownButton pullDownButton;
	//清除账号和密码
	private ImageView clearButton;

	/**
	 * Icon drawn left of the save-password text; the toggle replaces it with the checked or
	 * unchecked image.
	 */
	private Drawable checkDrawable = null;
	/**
	 * Loop condition of the ticker thread; the Handler clears it when the countdown ends, and the
	 * switch-account callback clears it as well.
	 */
	private boolean autoLoginRunning = true;
	/**
	 * Mirrored into GameSDK.savePasswordChecked on every toggle, so the static flag carries the
	 * choice out of this view.
	 */
	private boolean savePassword = true;
	/**
	 * Message codes used only by mHandler: one tick of the countdown, and the final login call
	 * that follows it.
	 */
	private final int MSG_COUNTDOWN = 1003;
	private final int MSG_AUTO_LOGIN = 1004;
	//自动登录提示框
	private AutoLogonDialog countdownDialog;

	/**
	 * Called when quick register is tapped, with no check of the fields.
	 */
	public interface RegisterListener {
		public void onRegister();
	}

	/**
	 * Receives credentials from two paths: a manual tap once both fields are non-empty, and auto
	 * login using the username and savedPassword fields captured in init.
	 */
	public interface LoginListener {
		public void onLogin(String username, String password);
	}

	/**
	 * Called from the find-password link, after LoginState.forgetPasswordAccount has been set to
	 * the current account text.
	 */
	public interface ForgetPasswordListener {
		public void onForgetPassword();
	}

	// 忘记密码Layout/电话图标
	public RelativeLayout findPasswordLayout;
	private ImageView phoneImage;

	/**
	 * Asked to fill the account list when it goes from hidden to shown; it also receives both
	 * inputs, so it can write the chosen account and password back into them.
	 */
	public interface DropDownListener {
		public void onShowAccountList(ListView accountList, EditText accountInput, EditText passwordInput);
	}

	private DropDownListener dropDownListener;
	/**
	 * Built once in init and shown again on each tap of the service link.
	 */
	ServiceDialog serviceDialog;

	public RelativeLayout servicePhoneLayout;

	/**
	 * A Handler made with the no-argument constructor runs on the looper of the thread that
	 * creates the view, so the ticker thread touches the dialog and the listener only through
	 * these messages.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_COUNTDOWN:
					// With countdown starting at 3, the ticks show 3, 2, 1 and 0; the fifth tick,
					// about 4.5 s after the dialog opens, sees -1 and ends the countdown.
					if (countdown >= 0) {
						countdownDialog.updateAccount(username, countdown);
					} else {
						// The thread may post one more tick after the flag is cleared; by then the
						// dialog is no longer showing, so this check keeps the login from being
						// sent twice.
						if (countdownDialog != null && countdownDialog.isShowing()) {
							countdownDialog.dismiss();
							mHandler.sendEmptyMessage(MSG_AUTO_LOGIN);
						}
						autoLoginRunning = false;
					}
					// Decrements on every tick, including those after the end, so the value keeps
					// falling below -1.
					countdown--;
					break;
				case MSG_AUTO_LOGIN:
					if (loginListener != null) {
						LogUtil.logDebug("自动登录开始。。。");
						// Uses the values captured in init rather than the current field text; if
						// no login listener has been set by this time, auto login does nothing.
						loginListener.onLogin(username, savedPassword);
					}
					break;
				default:
					break;
			}

		}
	};
	/**
	 * Both are read from the inputs at the end of init and then used by auto login; later edits to
	 * the fields do not change them.
	 */
	public String username;
	public String savedPassword;
	/**
	 * Seconds shown in the auto-login dialog; init resets it to 3 on each build.
	 */
	public int countdown = 3;
	public RelativeLayout buttonLayout;
	public FrameLayout passwordLayout;
	private ListView accountList;
	private TextView forgetPasswordText;
	private TextView placeholderText;
	private ImageView placeholderImage;

	public LoginView(Activity context, String notice, String wechatAccount) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		// Gives each build of the view a fresh three-step countdown.
		countdown = 3;
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);

		// 透明背景
		LinearLayout backgroundLayout = new LinearLayout(context);
		// The translucent 330x280 layer is 10 dip wider and taller than the 320x270 main panel
		// centered inside it, leaving a 5 dip frame on each side.
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getDip(context, 330), DimenUtils.getDip(context, 280)));
		backgroundLayout.setBackgroundColor(0x44efefef);
		backgroundLayout.setGravity(Gravity.CENTER);
		addView(backgroundLayout);

		// 登录主界面
		RelativeLayout mainLayout = new RelativeLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getDip(context, 320), DimenUtils.getDip(context, 270)));
		mainLayout.setBackgroundColor(0xffffffff);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The nine-patch background replaces the white color set just before.
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		backgroundLayout.addView(mainLayout);

		int dip5 = DimenUtils.getDip(context, 5);

		// 登录标题
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(idTitle);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		titleLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(titleLayout, titleLayoutParams);

		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login_201606.png"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 244), DimenUtils.getDip(context, 44));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imageView.setPadding(DimenUtils.getDip(context, 8), DimenUtils.getDip(context, 8), DimenUtils.getDip(context, 8), DimenUtils.getDip(context, 8));
		// Tapping the logo opens a fixed web page through ChannelUtil.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelUtil.openUrl(getContext(), "http://m.portal.example");
			}
		});
		titleLayout.addView(imageView, layoutParams);

		// 账号
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setId(idAccount);
		loginAccountLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 280), DimenUtils.getDip(context, 44));
		loginAccountLayoutParams.setMargins(0, dip5, 0, dip5);
		loginAccountLayoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout.addView(loginAccountLayout, loginAccountLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loginAccountLabel.setPadding(DimenUtils.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setText("账号:");
		loginAccountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		loginAccountLabel.setTextColor(0xff000000);
		loginAccountLayout.addView(loginAccountLabel);

		// The saved account prefills the field and also decides which side the register and login
		// buttons take below.
		String savedLoginAccount = GameSDK.requireInstance().getSavedAccount();
		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Left padding of 65 dip clears the label; right padding of 70 dip leaves room for the 35
		// dip drop-down button plus the 35 dip clear button placed beside it.
		accountInput.setPadding(DimenUtils.getDip(context, 65), 0, DimenUtils.getDip(context, 70), 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("请输入账号");
		accountInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		accountInput.setText(savedLoginAccount);
		loginAccountLayout.addView(accountInput);

		//账号框单击事件
		accountInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field while the list is open closes it and shows the password row,
				// buttons and links again.
				if (accountList.getVisibility() == VISIBLE) {
					accountList.setVisibility(GONE);
					passwordLayout.setVisibility(VISIBLE);
					buttonLayout.setVisibility(VISIBLE);
					findPasswordLayout.setVisibility(VISIBLE);
				}
			}
		});

		//监听账号改变，控制是否显示清除按钮
		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the clear button shown only while the account text is non-empty, including
				// after a pick from the list or after clearing.
				if (TextUtils.isEmpty(s.toString())) {
					clearButton.setVisibility(GONE);
				} else {
					clearButton.setVisibility(VISIBLE);
				}
			}
		});

		// 密码
		passwordLayout = new FrameLayout(context);
		passwordLayout.setId(idPassword);
		passwordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 280), DimenUtils.getDip(context, 44));
		passwordLayoutParams.setMargins(0, dip5, 0, dip5);
		passwordLayoutParams.addRule(RelativeLayout.BELOW, loginAccountLayout.getId());
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new	LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DimenUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setText("密码:");
		passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		passwordLabel.setTextColor(0xff000000);
		passwordLayout.addView(passwordLabel);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		passwordInput.setPadding(DimenUtils.getDip(context, 65), 0, 0, 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("请输入密码");
		passwordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		// This local shadows the field of the same name; the field is set later from the password
		// input.
		String savedPassword = GameSDK.requireInstance().getSavedPassword();
		passwordInput.setText(savedPassword);
		passwordLayout.addView(passwordInput);

		// 保存密码
		LinearLayout saveCheckLayout = new LinearLayout(context);
		saveCheckLayout.setId(idSaveCheck);

		RelativeLayout.LayoutParams savePasswLayoutParam = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 280), DimenUtils.getDip(context, 28));
		savePasswLayoutParam.addRule(RelativeLayout.BELOW, passwordLayout.getId());
		savePasswLayoutParam.addRule(RelativeLayout.ALIGN_LEFT, passwordLayout.getId());
		savePasswLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		mainLayout.addView(saveCheckLayout, savePasswLayoutParam);

		savePasswordCheck = new TextView(context);
		LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DimenUtils.getDip(context, 120), DimenUtils.getDip(context, 28));
		savePasswordCheck.setLayoutParams(checkBoxParams);
		savePasswordCheck.setText("保存密码");
		// The box starts checked on every build of the view, and GameSDK.savePasswordChecked is
		// forced to true to match, whatever it held before.
		savePassword = true;
		GameSDK.requireInstance();
		GameSDK.savePasswordChecked = true;
		savePasswordCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		savePasswordCheck.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		savePasswordCheck.setTextColor(0xff000000);
		checkDrawable = ResourceLoader.getBitmapDrawable("gou.png");
		// Each tap flips the local flag and GameSDK.savePasswordChecked together and swaps the
		// icon between the checked and unchecked images.
		savePasswordCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (savePassword) {
					savePassword = false;
					GameSDK.savePasswordChecked = false;
					checkDrawable = ResourceLoader.getBitmapDrawable("kuang.png");
					setCheckDrawable(checkDrawable);
				} else {
					savePassword = true;
					GameSDK.savePasswordChecked = true;
					checkDrawable = ResourceLoader.getBitmapDrawable("gou.png");
					setCheckDrawable(checkDrawable);
				}
			}
		});
		// The first icon is the checked image, matching the box starting checked.
		setCheckDrawable(checkDrawable);
		saveCheckLayout.addView(savePasswordCheck);

		// 按钮
		buttonLayout = new RelativeLayout(context);
		buttonLayout.setId(idButtons);
		RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 280), DimenUtils.getDip(context, 44));
		// The top margin is doubled to 10 dip to separate the buttons from the save-password row.
		buttonLayoutParam.setMargins(0, dip5 * 2, 0, dip5);
		buttonLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		buttonLayoutParam.addRule(RelativeLayout.BELOW, saveCheckLayout.getId());
		mainLayout.addView(buttonLayout, buttonLayoutParam);

		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 135), RelativeLayout.LayoutParams.MATCH_PARENT);
		leftLayoutParams.setMargins(0, 0, dip5 * 2, 0);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 135), RelativeLayout.LayoutParams.MATCH_PARENT);
		rightLayoutParams.setMargins(dip5 * 2, 0, 0, 0);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// 快速注册按钮
		registerButton = new RegisterButton(context);
		// With no saved account, login sits on the left and register on the right; with a saved
		// account the two swap. Each button gets a different params object, so they never share a
		// side.
		if (ParamUtil.isEmpty(savedLoginAccount)) {
			registerButton.setLayoutParams(rightLayoutParams);
		} else {
			registerButton.setLayoutParams(leftLayoutParams);
		}
		registerButton.setText("快速注册");
		registerButton.setTextColor(0xFFFFFFFF);
		registerButton.setOnClickListener(this);
		buttonLayout.addView(registerButton);

		// 登录按钮
		loginButton = new LoginButton(context);
		if (ParamUtil.isEmpty(savedLoginAccount)) {
			loginButton.setLayoutParams(leftLayoutParams);
		} else {
			loginButton.setLayoutParams(rightLayoutParams);
		}
		loginButton.setText("立即登录");
		loginButton.setTextColor(0xffffffff);
		loginButton.setOnClickListener(this);
		buttonLayout.addView(loginButton);

		// 账号列表下拉框
		pullDownButton = new DropDownButton(context);
		FrameLayout.LayoutParams pullDownLayoutParams = new FrameLayout.LayoutParams(
				DimenUtils.getDip(context, 35),
				DimenUtils.getDip(context, 44));
		pullDownLayoutParams.gravity = Gravity.RIGHT;
		pullDownButton.setLayoutParams(pullDownLayoutParams);
		pullDownButton.setOnClickListener(this);
		loginAccountLayout.addView(pullDownButton);

		// 清除账号和密码按钮
		clearButton = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
				DimenUtils.getDip(context, 35),
				DimenUtils.getDip(context, 44));
		clearLayoutParams.gravity = Gravity.RIGHT;
		// The 35 dip right margin places the clear button just left of the drop-down button, which
		// sits at the right edge.
		clearLayoutParams.setMargins(0, 0, DimenUtils.getDip(context, 35), 0);
		clearButton.setLayoutParams(clearLayoutParams);
		clearButton.setPadding(DimenUtils.getDip(context, 8), DimenUtils.getDip
				(context, 8), DimenUtils.getDip(context, 8), DimenUtils.getDip(context, 8));
		clearButton.setImageDrawable(ResourceLoader.getBitmapDrawable("close_2.png"));
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(GONE);
		// The prefill ran before the TextWatcher was attached and before this button existed, so
		// the starting visibility has to be set here by hand.
		if (!accountInput.getText().toString().equals("")) {
			clearButton.setVisibility(VISIBLE);
		}
		loginAccountLayout.addView(clearButton);

		// 保存的账号列表
		accountList = new ListView(context);
		accountList.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("drop_down.9.png"));
		// The list is anchored below the account row and added after the password row, so when
		// shown it draws over the password row; it is hidden until the drop-down button opens it.
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 281), DimenUtils.getDip(context, 106));
		listLayoutParams.setMargins(0, 0, 0, DimenUtils.getDip(context, 10));
		listLayoutParams.addRule(RelativeLayout.BELOW, loginAccountLayout.getId());
		listLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		accountList.setCacheColorHint(0x00000000);
		accountList.setVisibility(GONE);
		mainLayout.addView(accountList, listLayoutParams);

		//忘记密码和联系客服布局
		findPasswordLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 280), RelativeLayout.LayoutParams.WRAP_CONTENT);
		findPSWLayoutParams.addRule(RelativeLayout.BELOW, buttonLayout.getId());
		findPSWLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, buttonLayout.getId());
		findPSWLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mainLayout.addView(findPasswordLayout, findPSWLayoutParams);

		servicePhoneLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams serviceLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 180), RelativeLayout.LayoutParams.WRAP_CONTENT);
		serviceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		serviceLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		findPasswordLayout.addView(servicePhoneLayout, serviceLayoutParams);

		phoneImage = new ImageView(context);
		FrameLayout.LayoutParams phoneimgParams = new FrameLayout.LayoutParams
				(DimenUtils.getDip(context, 10), DimenUtils.getDip(context, 10));
		phoneimgParams.gravity = 9;
		phoneimgParams.setMargins(0, 0, 0, 0);
		phoneImage.setLayoutParams(clearLayoutParams);
		phoneImage.setPadding(DimenUtils.getDip(context, 8), DimenUtils.getDip(context,
				8), DimenUtils.getDip(context, 8), DimenUtils.getDip(context, 8));
		phoneImage.setImageDrawable(ResourceLoader.getBitmapDrawable("telicon.png"));

		TextView servicePhone = new TextView(context);
		LinearLayout.LayoutParams servicePhoneLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		servicePhone.setGravity(Gravity.CENTER_VERTICAL);
		servicePhoneLayoutParams.setMargins(0, dip5, 0, dip5);
		servicePhone.setLayoutParams(servicePhoneLayoutParams);
		servicePhone.setText("联系客服");
		servicePhone.setTextColor(0xff999999);
		servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
		servicePhoneLayout.addView(servicePhone);
		// Built with the view's context at init and reused for every tap.
		serviceDialog = new ServiceDialog(getContext());
		servicePhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				serviceDialog.show();
			}
		});

		// 忘记密码
		RelativeLayout findPSWTextLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams findPSWTextLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.getDip(context, 100), RelativeLayout.LayoutParams.WRAP_CONTENT);
		findPSWTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findPSWTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		findPasswordLayout.addView(findPSWTextLayout, findPSWTextLayoutParams);
		//按钮控件
		forgetPasswordText = new TextView(context);
		RelativeLayout.LayoutParams findPSWParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		findPSWParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findPSWParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		forgetPasswordText.setLayoutParams(findPSWParams);
		forgetPasswordText.setText("找回密码");
		forgetPasswordText.setTextColor(0xff999999);
		forgetPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
		// Routed through the shared onClick, which matches it by identity.
		forgetPasswordText.setOnClickListener(LoginView.this);
		findPSWTextLayout.addView(forgetPasswordText, findPSWParams);

		//begin 自动登录
		username = getUsername();
		this.savedPassword = getPassword();
		// A missing preference reads as "true", so auto login needs the stored value to be exactly
		// "false".
		String ifFirst = PrefsHelper.create(context).getString("crash_if_first", "true");
		//登录
		if (!ParamUtil.isEmpty(username) && !ParamUtil.isEmpty(this.savedPassword) && "false".equals(ifFirst) && !GameSDK.autoLoginSuppressed) {
			LogUtil.logDebug("不是第一次登陆－－＞" + ifFirst);
			startAutoLogin();
		} else {
			LogUtil.logDebug("是否是第一次登陆－－＞" + ifFirst);
		}
	}

	public String getUsername() {
		return accountInput.getText().toString();
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setLoginListener(LoginListener onLoginListener) {
		this.loginListener = onLoginListener;
	}

	public void setRegisterListener(RegisterListener onRegisterListener) {
		this.registerListener = onRegisterListener;
	}

	public void setForgetPasswordListener(ForgetPasswordListener onForgetPasswordListener) {
		this.forgetPasswordListener = onForgetPasswordListener;
	}

	public void setDropDownListener(DropDownListener onDropDownListener) {
		this.dropDownListener = onDropDownListener;
	}

	@Override
	public void onClick(View view) {
		if (view == registerButton) {
			if (registerListener != null) {
				registerListener.onRegister();
			}
		} else if (view == loginButton) {
			String username = getUsername();
			String password = getPassword();
			// The account is checked first, so with both fields empty only the account prompt
			// appears.
			if (ParamUtil.isEmpty(username)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
			} else if (ParamUtil.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
			} else {
				if (loginListener != null) {
					loginListener.onLogin(username, password);
				}
			}
		} else if (view == forgetPasswordText) {
			if (forgetPasswordListener != null) {
				// The account text is stored for the find-password flow only when a listener is
				// present to open it.
				LoginState.forgetPasswordAccount = accountInput.getText().toString();
				forgetPasswordListener.onForgetPassword();
			}
		} else if (view == pullDownButton) {
			// Opening asks dropDownListener to fill the list, so it must be set before the button
			// is tapped. Closing makes the password row, buttons and links visible again, whatever
			// hid them while the list was open.
			if (accountList.getVisibility() == GONE) {
				dropDownListener.onShowAccountList(accountList, accountInput, passwordInput);
				accountList.setVisibility(VISIBLE);
			} else {
				accountList.setVisibility(GONE);
				passwordLayout.setVisibility(VISIBLE);
				buttonLayout.setVisibility(VISIBLE);
				findPasswordLayout.setVisibility(VISIBLE);
			}
		} else if (view == clearButton) {
			LogUtil.logDebug("删除前"+accountInput.getText().toString());
			// The saved values are only read here for the log; the password is masked.
			String loginAccount = GameSDK.requireInstance().getSavedAccount();
			String savePsw = GameSDK.requireInstance().getSavedPassword();
			// 不在日志中输出密码明文
			LogUtil.logDebug("删除后"+" getSavedLoginAccount-->"+loginAccount+"savePsw-->"+(ParamUtil.isEmpty(savePsw) ? "" : "******"));
			// Only the two input fields are emptied; nothing stored in GameSDK is changed here.
			accountInput.setText("");
			passwordInput.setText("");
			clearButton.setVisibility(GONE);
		}
	}

	public void setCheckDrawable(Drawable drawable) {
		// setCompoundDrawables draws a drawable only within bounds already set on it, so an 18x18
		// dip box is given here before attaching it.
		drawable.setBounds(0, 0, DimenUtils.getDip(getContext(), 18), DimenUtils.getDip(getContext(), 18));
		savePasswordCheck.setCompoundDrawables(drawable, null, null, null);
		savePasswordCheck.setCompoundDrawablePadding(DimenUtils.getDip(getContext(), 2));
	}

	public void startAutoLogin() {
		// Reads username and countdown, so these must already be set when this is called.
		// init calls this before the field initializers run, so the flag is set here, before the
		// ticker thread starts and reads it.
		autoLoginRunning = true;
		// The dialog opens already showing the starting countdown, so the first tick shows the
		// same number again before the decrements take effect.
		countdownDialog = new AutoLogonDialog(getContext(), username, countdown, new AutoLogonDialog.SwitchAccountListener() {
			@Override
			public void onSwitchAccount(View view, String username, int time) {
				// Setting autoLoginSuppressed keeps the next init from starting auto login again, and
				// clearing autoLoginRunning stops the ticker.
				GameSDK.autoLoginSuppressed = true;
				autoLoginRunning = false;
				countdownDialog.dismiss();
			}
		});
		// Not cancelable, so the dialog closes only through the switch-account callback or the end
		// of the countdown.
		countdownDialog.setCancelable(false);
		countdownDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (autoLoginRunning) {
					try {
						// One tick every 900 ms; an interrupt is printed and the loop continues,
						// checking the flag again.
						Thread.sleep(900);
						mHandler.sendEmptyMessage(MSG_COUNTDOWN);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
