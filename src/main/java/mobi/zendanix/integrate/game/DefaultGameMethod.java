/*
 * Abstract channel base that a game drives through one shared instance. A subclass implements
 * initialization, lifecycle hooks, login, pay, logout and exit. It reports outcomes through the
 * listeners the game sets here. The listener fields are null until their setters run.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;

import mobi.zendanix.integrate.util.LogUtil;

/**
 * 渠道接入的基类：游戏通过它调用初始化、登录、支付、登出、退出和生命周期方法，结果由五个监听返回
 */
public abstract class DefaultGameMethod {

	/**
	 * Nothing in this class assigns it, so getInstance returns null until a subclass stores an
	 * instance here.
	 */
	protected static DefaultGameMethod instance;

	/**
	 * The context given at construction, kept for subclasses to use.
	 */
	protected Context context;

	protected InitListener initListener;
	protected LoginListener loginListener;
	protected PayListener payListener;
	protected LogoutListener logoutListener;
	protected GameSDKExitListener exitListener;

	/** 是否强制更新 */
	private boolean isStrongUpdate = false;

	/**
	 * Each listener interface pairs success with a failure that carries a code and a message;
	 * login also has a cancel.
	 */
	public interface InitListener {
		void onInitSuccess();

		void onInitFailed(int code, String message);
	}

	public interface LoginListener {
		void onLoginSuccess(UserInfo userInfo);

		void onLoginCancel();

		void onLoginFailed(int code, String message);
	}

	public interface PayListener {
		void onPaySuccess();

		void onPayFailed(int code, String message);
	}

	public interface LogoutListener {
		void onLogoutSuccess();

		void onLogoutFailed(int code, String message);
	}

	protected DefaultGameMethod(Context context) {
		this.context = context;
	}

	public static DefaultGameMethod getInstance() {
		return instance;
	}

	public void setInitListener(InitListener initListener) {
		this.initListener = initListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setPayListener(PayListener payListener) {
		this.payListener = payListener;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public void setExitListener(GameSDKExitListener exitListener) {
		this.exitListener = exitListener;
	}

	public void setIsStrongUpdate(boolean isStrongUpdate) {
		this.isStrongUpdate = isStrongUpdate;
	}

	/** 打印调试日志 */
	protected void logInfo(String message) {
		LogUtil.logDebug(message);
	}

	/** 是否显示悬浮按钮 */
	public void showFloatButton(Activity activity, boolean isShow) {
		// The base version only logs the request.
		logInfo("showFloatButton:" + isShow);
	}

	/**
	 * Takes an application context and is separate from the per-activity onCreate.
	 */
	public abstract void applicationInit(Context application);

	public abstract void onCreate(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void logout(Activity activity);

	public abstract void exit(Activity activity);

	/**
	 * Each subclass supplies the channel label and version strings.
	 */
	public abstract String getChannelLabel();

	public abstract String getVersion();
}
