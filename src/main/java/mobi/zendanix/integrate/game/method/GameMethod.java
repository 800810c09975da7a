/*
 * Connects the game framework to the ZendaNix SDK by turning DefaultGameMethod calls into
 * ZendaNixSDKManager calls and SDK results back into framework listener callbacks. onCreate must
 * run first, because initSdk stores the manager in sdkManager and registers sdkListener. Every
 * later SDK result arrives through that one listener and is passed to the init, login, pay or
 * logout listener inherited from the base class. Login, pay, logout, float and exit look the
 * manager up again through ZendaNixSDKManager.getInstance. The lifecycle forwarders use the stored
 * field instead. Only one GameMethod exists, and it is kept in the inherited instance field.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.app.GameApplication;
import com.veldezo.zendanix.sdk.game.ExitCallback;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入手盟sdk
 * 
 */
public class GameMethod extends DefaultGameMethod {

	/**
	 * Assigned only in initSdk. onResume, onPause and onDestroy dereference it without a check, so
	 * they depend on onCreate having run first.
	 */
	private ZendaNixSDKManager sdkManager;

	/** SDK回调监听 */
	private OnSDKListener sdkListener = new OnSDKListener() {

		// Passed to the SDK once, in initSdk. The SDK then reports the results of init, login, pay
		// and logout here, and each is relayed to the matching listener from the base class.
		@Override
		public void onPay(int stateCode) {
			// Code 0 is success. Code 402 is logged as awaiting confirmation but still reported
			// through onPayFailed with the code kept, so the caller can tell it apart. Every other
			// code is treated as failure or cancellation.
			if (stateCode == 0) {
				logInfo("onPay支付结果：支付成功->" + stateCode);
				payListener.onPaySuccess();
			} else if (402 == stateCode) {
				logInfo("onPay支付结果：待确认->" + stateCode);
				payListener.onPayFailed(stateCode, "待确认");
			} else {
				logInfo("onPay支付结果：支付失败或取消支付->" + stateCode);
				payListener.onPayFailed(stateCode, "支付失败或取消支付");
			}
		}

		/** 登出回调 */
		@Override
		public void onLogout(int stateCode) {
			if (stateCode == 0) {
				logoutListener.onLogoutSuccess();
			} else {
				// 登出失败
				logoutListener.onLogoutFailed(stateCode, "登出失败");
			}

		}

		// Success produces a UserInfo only when cbInfo is non-null. A success with a null cbInfo,
		// or any code other than the three handled here, calls no listener at all.
		@Override
		public void onLogin(CallbackInfo cbInfo, int stateCode) {
			switch (stateCode) {
			case 0:
				// 登录成功
				if (null != cbInfo) {
					UserInfo userInfo = new UserInfo();
					userInfo.setLoginAccount(cbInfo.getUserAccount());
					userInfo.setChannelLabel(instance.getChannelLabel());
					// The SDK token becomes the session id handed to the game.
					userInfo.setSessionId(cbInfo.getTokenInfo());
					loginListener.onLoginSuccess(userInfo);
				}
				break;
			case ZendaNixSDKManager.CODE_LOGIN_DISMISSED:
				// 取消登录
				loginListener.onLoginCancel();
				break;
			case ZendaNixSDKManager.CODE_LOGIN_FAILED:
				// 登录失败
				loginListener.onLoginFailed(stateCode, "登录失败");
				break;
			default:
				break;
			}

		}

		/** 初始化SDK */
		@Override
		public void onInit(int stateCode) {
			if (stateCode == 0) {
				initListener.onInitSuccess();
			} else {
				// Failure carries an empty message, so callers only have the state code to go on.
				initListener.onInitFailed(stateCode, "");
			}

		}
	};

	@Override
	public void pay(Activity activity, PayInfo paymentInfo) {
		startPay(activity, paymentInfo);
	}

	@Override
	public String getChannelLabel() {
		// Also copied into every UserInfo built on login success.
		return "zendanix";
	}

	@Override
	public String getVersion() {
		// Fixed string returned as is; the SDK is not asked for it.
		return "2.6.0";
	}

	/**
	 * Runs with the application context, before any Activity exists. The SDK's own GameApplication
	 * setup happens here, separate from the per-Activity sdkInit in onCreate.
	 */
	@Override
	public void applicationInit(Context application) {
		// sdk内封装
		GameApplication.init(application);
	}

	private GameMethod(Context context) {
		super(context);
	}

	/**
	 * Lazily creates the single instance. Only the context from the first call is used; contexts
	 * passed later are ignored.
	 */
	public static DefaultGameMethod getInstance(Context context) {
		if (instance == null) {
			instance = new GameMethod(context);
		}
		return instance;
	}

	/** 初始化sdk */
	private void initSdk(Activity activity) {
		sdkManager = ZendaNixSDKManager.getInstance(activity);
		// 初始化进行全局设置 【ps:activity必须为Activity】
		SDKInitInfo sdkInitInfo = new SDKInitInfo();
		sdkInitInfo.setContext(activity);
		// The current value of the debug switch is copied into the init info once. Changing
		// LogUtil.debugEnabled afterwards does not reach the SDK.
		sdkInitInfo.setDebug(LogUtil.debugEnabled);
		sdkInitInfo.setSdkListener(sdkListener);
		// 海岛式入口
		JSONObject jso = new JSONObject();
		try {
			// The extension flag is true only when Constants.SCREENT_ORIENT equals 2, and false
			// otherwise.
			jso.put("sdkIslandspace",
					2 == Constants.SCREENT_ORIENT);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sdkInitInfo.setExtStr(jso.toString());
		sdkManager.sdkInit(sdkInitInfo);

	}

	/** 开始登录验证 */
	private void startLogin(Activity activity) {
		SDKLoginInfo sdkLoginInfo = new SDKLoginInfo();
		sdkLoginInfo.setActivity(activity);
		// sdkLogin only starts the flow; the outcome arrives later in sdkListener.onLogin.
		ZendaNixSDKManager.getInstance(activity).sdkLogin(sdkLoginInfo);
	}

	/** 登出 */
	private void startLogout(Activity activity) {
		ZendaNixSDKManager.getInstance(activity).sdkLogout();
	}

	/**
	 * 是否显示漂浮框
	 * 
	 * @param isShow
	 *            true为显示，false为影藏
	 */
	private void setFloatVisible(Activity activity, boolean isShow) {
		ZendaNixSDKManager.getInstance(activity).sdkFloat(isShow);
	}

	@Override
	public void showFloatButton(Activity activity, boolean isShow) {
		// The base class handles the request first, then the SDK float is shown or hidden with the
		// same flag.
		super.showFloatButton(activity, isShow);
		setFloatVisible(activity, isShow);
	}

	@Override
	public void onCreate(Activity activity) {
		initSdk(activity);
	}

	/** 程序关闭后，关闭相关业务和资源 */
	@Override
	public void onDestroy(Activity activity) {
		// Runs the SDK's teardown through the field set in onCreate.
		sdkManager.sdkDestroy();
	}

	/** android生命周期 */
	@Override
	public void onResume(Activity activity) {
		sdkManager.onSdkResume(activity);
	}

	/** android生命周期 */
	@Override
	public void onPause(Activity activity) {
		sdkManager.onSdkPause(activity);
	}

	@Override
	public void login(Activity activity) {
		startLogin(activity);
	}

	/** 开始支付 */
	private void startPay(Activity activity, PayInfo paymentInfo) {
		// Both the game gold and the product name come from getCoinName. The pay type is 0 when
		// isChange() is true and 1 otherwise. The result arrives asynchronously in
		// sdkListener.onPay.
		SDKPaymentInfo sdkPaymentInfo = new SDKPaymentInfo();
		sdkPaymentInfo.setCpOrderId(paymentInfo.getCpOrderId());
		sdkPaymentInfo.setGameGold(paymentInfo.getCoinName());
		sdkPaymentInfo.setMoney(paymentInfo.getTotalFee());
		sdkPaymentInfo.setRate(paymentInfo.getRatio());
		sdkPaymentInfo.setPayType(paymentInfo.isChange() ? 0 : 1);
		sdkPaymentInfo.setProductName(paymentInfo.getCoinName());
		// Role id, role name and the serverId extension value are fixed literals here; none of
		// them comes from paymentInfo.
		sdkPaymentInfo.setRoleId("4104");
		sdkPaymentInfo.setRoleName("无名");
		// 扩展数据
		JSONObject jso = new JSONObject();
		try {
			jso.put("serverId", "91");
		} catch (JSONException e) {
		}
		sdkPaymentInfo.setExtStr(jso.toString());
		ZendaNixSDKManager.getInstance(activity).sdkPay(sdkPaymentInfo);

	}

	@Override
	public void logout(Activity activity) {
		startLogout(activity);

	}

	/** 退出游戏 */
	@Override
	public void exit(Activity activity) {
		// The SDK runs its own exit confirmation. Cancelling reports code 1 with "cancel",
		// confirming reports code 0 with "exit", and with no exitListener set both outcomes are
		// only logged.
		ZendaNixSDKManager.getInstance(activity).exit(activity,
				new ExitCallback() {

					@Override
					public void onCancel() {
						logInfo("退出取消");
						if (null != exitListener) {
							exitListener.onCancel(1, "cancel");
						}
					}

					@Override
					public void onExit() {
						logInfo("确定退出");
						if (null != exitListener) {
							exitListener.onExit(0, "exit");
						}
					}
				});
	}

}
