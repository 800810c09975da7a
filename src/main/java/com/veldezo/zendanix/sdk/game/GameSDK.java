/*
 * Runs a game client SDK as one process-wide singleton that starts up in a chain of network steps
 * and then serves login, registration, payment and saved-account storage. initSdk gathers channel
 * data and calls initialize, which gets a device ID (cached in preferences or fetched from the
 * server) and then posts an activation request. The server configuration comes back through
 * onActivated, which fills in login and register URLs, pay options and the token, then marks the
 * SDK initialized. Login, register and pay refuse to run before that point. Saved account names
 * and passwords are encrypted with the device ID as the key.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.core.AppCore;
import com.veldezo.zendanix.sdk.app.stats.StatReporter;
import com.veldezo.zendanix.sdk.crypto.Crypto;
import com.veldezo.zendanix.sdk.crypto.DefaultCrypto;
import com.veldezo.zendanix.sdk.game.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.activity.login.InitPopupView;
import com.veldezo.zendanix.sdk.game.activity.login.LoginView;
import com.veldezo.zendanix.sdk.game.activity.login.LoginPopupView;
import com.veldezo.zendanix.sdk.game.callback.ActivateCallback;
import com.veldezo.zendanix.sdk.game.callback.InitializeCallback;
import com.veldezo.zendanix.sdk.game.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.callback.RegisterCallback;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog;
import com.veldezo.zendanix.sdk.game.extension.listener.GameSDKFloatPaymentListener;
import com.veldezo.zendanix.sdk.game.extension.listener.GameSDKLogoutListener;
import com.veldezo.zendanix.sdk.game.payment.PayActivity;
import com.veldezo.zendanix.sdk.game.payment.view.PayWay;
import com.veldezo.zendanix.sdk.game.response.AdInfo;
import com.veldezo.zendanix.sdk.game.response.DeviceInfo;
import com.veldezo.zendanix.sdk.game.response.GameConfig;
import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;
import com.veldezo.zendanix.sdk.game.response.PaymentInfo;
import com.veldezo.zendanix.sdk.game.response.parser.AdInfoParser;
import com.veldezo.zendanix.sdk.game.response.parser.DeviceInfoParser;
import com.veldezo.zendanix.sdk.game.response.parser.GameConfigParser;
import com.veldezo.zendanix.sdk.game.response.parser.LoginVerifyParser;
import com.veldezo.zendanix.sdk.game.usercenter.UserCenterLauncher;
import com.veldezo.zendanix.sdk.net.BitmapTask;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.service.NotificationService;
import com.veldezo.zendanix.sdk.util.AccountStore;
import com.veldezo.zendanix.sdk.util.ChannelUtil;
import com.veldezo.zendanix.sdk.util.CopyUtils;
import com.veldezo.zendanix.sdk.util.DebugConfig;
import com.veldezo.zendanix.sdk.util.ParamUtil;
import com.veldezo.zendanix.sdk.util.SystemUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.MetaDataUtil;

import mobi.zendanix.integrate.util.DeviceInfoCollector;
import mobi.zendanix.integrate.util.LogUtil;
import mobi.zendanix.integrate.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class acts as its own InitializeCallback and ActivateCallback, so the device-ID and
 * activation responses route back into this same instance. The private adapter classes bridge
 * HttpTask's ResultCallback to those callbacks.
 */
public class GameSDK implements ActivateCallback, InitializeCallback {
    /**
     * Set once by getInstance and cleared by destroy. Many methods reach their fields through this
     * reference rather than this, which is the same object while the singleton is alive.
     */
    private static GameSDK instance;
    private static final Lock instanceLock = new ReentrantLock();
    public static boolean savePasswordChecked = true;
    public static String appName = "";
    /**
     * Public static flag that no code in this class reads.
     */
    public static boolean autoLoginSuppressed = false;

    private Context context;
    private InitListener initListener;
    private LoginListener loginListener;
    private PaymentListener paymentListener;
    private SwitchAccountListener switchAccountListener;

    /**
     * Holds the collected device data that getSdkConfig returns. It is rebuilt on every
     * requestDeviceId call.
     */
    private mobi.zendanix.integrate.util.DeviceInfo deviceInfo;

    private String deviceId;
    /**
     * Resolved by resolvePacketId. A value of 0 means no source supplied a non-zero ID.
     */
    private int packetId;
    private String packetChannel;
    private int gameId;
    private String registerUrl;
    private String loginUrl;
    private String channelId, channelParam1, channelParam2, channelParam3, channelParam4;
    private int minAmount;
    private String gameName;

    /**
     * Becomes true only in onActivated, after both the device-ID step and the activation step
     * succeed. Nothing in this class sets it back to false.
     */
    private boolean initialized;

    private boolean isLandscape = true;
    private boolean isAmountSelectable = true;

    /**
     * Holds the current login result. pay treats the user as logged in only when this is non-null
     * and getResult() is 1.
     */
    private LoginVerifyResult userInfo;

    private int payType;
    public String supportUrl;
    public String supportPhone;

    public static String extraParam1;
    public static String extraParam2;
    public static String extraParam3;
    public static String extraParam4;
    public static String extraParam5;
    /**
     * Static fields, so values stored in them by onActivated are shared class-wide, not per
     * instance.
     */
    public static String[] extraParams;
    private boolean hasFloatPayment = false;
    private boolean hasSwitchListener = false;

    private String fixedCodeA;
    private String fixedCodeB;
    private int fixedCodeC;
    private String[] sdkPackages;
    private String requestSign;

    /**
     * Stays empty unless the ZENDANIX_LOGIN_KEY meta-data is set. verifyLogin appends it to the
     * signed string.
     */
    private String loginKey = "";
    /**
     * Filled by onActivated from the activation response, so it is null until initialization
     * completes.
     */
    private String token;

    private List<PayWay> paywayInfoList;

    private GameSDKFloatPaymentListener floatPaymentListener;
    private GameSDKLogoutListener logoutListener;
    /**
     * Empty unless initRefer finds a packet ID ending in 39. It is sent with the init, activate,
     * login and register requests.
     */
    private String refer = "";

    /**
     * Filled in the background by loadAdBitmap after an ad response. It stays null until that
     * download succeeds.
     */
    public Bitmap drawBitmap = null;

    public String webHost = "http://w.webportal.example/";
    public String link = "";
    /**
     * Default ad values that stay in place if fetchAdInfo never succeeds. On success they take the
     * server's link, link type and result code.
     */
    public int type = 0;
    public int bkResult = 1;

    /**
     * 取游戏SDK服务器交互令牌
     *
     * @return SDK服务器交互令牌
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 金额是否可调整
     *
     * @return boolean 是否可调整
     */
    public boolean isAmountSelectable() {
        return isAmountSelectable;
    }

    /**
     * 设置金额是否可调整
     *
     * @param amountSelectable 是否可调整
     */
    public void setAmountSelectable(boolean amountSelectable) {
        isAmountSelectable = amountSelectable;
    }

    /**
     * 获取横竖屏
     *
     * @return 是否横屏
     */
    public static boolean isLandscape() {
        // Static accessor, so it throws if getInstance has not created the singleton yet.
        return requireInstance().isLandscape;
    }

    /**
     * 设置横竖屏，置true为以横向展示页面，置false为以竖向展示页面
     *
     * @param gameSDKIsLandscape
     */
    public void setSdkLandscape(boolean gameSDKIsLandscape) {
        isLandscape = gameSDKIsLandscape;
    }

    /**
     * 设置横竖屏，true为横屏，false为竖屏
     *
     * @param landscape
     */
    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    /**
     * 设置浮现支付监听器
     *
     * @param mGameSDKFloatPaymentListener
     */
    public void setFloatPaymentListener(GameSDKFloatPaymentListener mGameSDKFloatPaymentListener) {
        // The flag is derived from the listener, so passing null both clears the listener and
        // reports no float payment.
        hasFloatPayment = mGameSDKFloatPaymentListener != null;
        floatPaymentListener = mGameSDKFloatPaymentListener;
    }

    /**
     * 取浮现支付SDK的浮现支付监听器
     *
     * @return 浮现支付SDK的浮现支付监听器
     */
    public GameSDKFloatPaymentListener getFloatPaymentListener() {
        return floatPaymentListener;
    }

    /**
     * 设置注销监听器
     *
     * @param gameSDKLogoutListener
     */
    public void setLogoutListener(GameSDKLogoutListener gameSDKLogoutListener) {
        logoutListener = gameSDKLogoutListener;
    }

    /**
     * 取注销监听器
     *
     * @return
     */
    public GameSDKLogoutListener getLogoutListener() {
        return logoutListener;
    }

    /**
     * 是否有浮现支付功能
     *
     * @return
     */
    public boolean hasFloatPayment() {
        return hasFloatPayment;
    }

    public boolean hasSwitchListener() {
        return hasSwitchListener;
    }

    /**
     * 设置切换账号监听器
     *
     * @param gameSDKSwitchAccountListener
     */
    public void setSwitchAccountListener(SwitchAccountListener gameSDKSwitchAccountListener) {
        // Same pattern as setFloatPaymentListener: hasSwitchListener mirrors whether a non-null
        // listener is stored.
        hasSwitchListener = gameSDKSwitchAccountListener != null;

        switchAccountListener = gameSDKSwitchAccountListener;
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public LoginVerifyResult getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginVerifyResult data) {
        this.userInfo = data;
    }

    /**
     * 游戏登录注销，切换账号，显示登录界面
     *
     * @param activity 界面活动
     */
    public void switchAccount(Context activity) {
        // Uses whatever listener setSwitchAccountListener stored. If none was set, doSwitchAccount
        // only shows a toast.
        doSwitchAccount(activity, instance.switchAccountListener);
    }

    /**
     * 游戏登录注销，切换账号，显示登录界面
     *
     * @param activity
     * @param gameSDKSwitchAccountListener
     */
    public void doSwitchAccount(Context activity, final SwitchAccountListener gameSDKSwitchAccountListener) {
        // A null listener shows a toast and returns. It does not throw, unlike showLogin and
        // initSdk.
        if (gameSDKSwitchAccountListener == null) {
            instance.makeToast("注销回调不能为null");
        } else {
            final GameSDK sdk = requireInstance();

            // Replaces the stored loginListener with this wrapper. After a switch, later
            // verifyLogin and dismiss events go to the switch listener, not the game's original
            // login listener.
            sdk.showLogin(activity, new LoginListener() {
                @Override
                public void onLoginSuccess(LoginVerifyResult data) {
                    if (gameSDKSwitchAccountListener != null) {
                        gameSDKSwitchAccountListener.onAccountSwitched(data);
                    }
                }

                @Override
                public void onLoginDismissed() {
                    if (gameSDKSwitchAccountListener != null) {
                        gameSDKSwitchAccountListener.onSwitchCancelled();
                    }
                }

                @Override
                public void onLoginFailed() {

                }
            });
        }
    }

    /**
     * 初始化SDK
     *
     * @param context  SDK活动上下文
     * @param data     渠道号
     * @param listener SDK初始化监听器
     */
    public void initSdk(Context context, String data, InitListener listener) {

        // The init listener is mandatory because it is the only way the caller learns that the
        // asynchronous start-up chain has finished or failed.
        if (listener == null) {
            throw new IllegalArgumentException("GameSDKInitListener can not be null!");
        } else {
            instance.initListener = listener;
            // SDK渠道相关的数据
            ZendaNixSDK coreSDK = ZendaNixSDK.getInstance(context);
            AppInfo appInfo = coreSDK.getAppInfo();

            // 判断渠道信息
            instance.packetId = resolvePacketId(context, data);
            LogUtil.logDebug("渠道号：" + instance.packetId);

            // Fixed identifiers are set here but not read by any method in this class.
            instance.packetChannel = MetaDataUtil.getString(context, "ZENDANIX_PACKET_CHANNEL", null);
            instance.fixedCodeA = "1000";
            instance.fixedCodeB = "1001";
            instance.fixedCodeC = 0;

            instance.sdkPackages = ChannelUtil.getSdkPackages(context);

            instance.gameId = MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1);
            instance.loginKey = MetaDataUtil.getString(context, "ZENDANIX_LOGIN_KEY", "");

            // Null channel values from AppInfo become empty strings, so the device data and
            // activation JSON always carry a string.
            instance.channelId = appInfo.getChannelId() != null ? appInfo.getChannelId() : "";
            instance.channelParam1 = appInfo.getChannelParam1() != null ? appInfo.getChannelParam1() : "";
            instance.channelParam2 = appInfo.getChannelParam2() != null ? appInfo.getChannelParam2() : "";
            instance.channelParam3 = appInfo.getChannelParam3() != null ? appInfo.getChannelParam3() : "";
            instance.channelParam4 = appInfo.getChannelParam4() != null ? appInfo.getChannelParam4() : "";

            AppCore.getInstance().init(context);

            // The gameId read here is the field just set by this call, because instance and this
            // are the same singleton.
            CopyUtils.saveGameId(context, gameId);

            // Starts the asynchronous chain: device ID, then activation, then ad fetch. initSdk
            // returns before any of it completes.
            instance.initialize();

            StatReporter.requireInstance().checkPendingCrash();
        }
    }

    /**
     * Picks the packet ID from the first source that yields non-zero: SD card, then ZendaNixSDK
     * app info, then ZENDANIX_PACKET_ID meta-data, then the caller's argument. Values from app
     * info or meta-data are written to the SD card, so later runs take the first branch. For
     * example, with no SD card value, app info "0" and meta-data 1039, the result is 1039, and
     * 1039 is saved. A caller-supplied ID is returned but never saved.
     */
    private int resolvePacketId(
            Context context, String packetId) {
        int realPacketId = 0;
        int sdCardPacketId = ParamUtil
                .toInt(ChannelUtil.getSdCardPacketId(context));
        if (sdCardPacketId != 0) {
            LogUtil.logDebug("本地sd卡获取渠道信息");
            realPacketId = sdCardPacketId;
        } else {
            ZendaNixSDK coreSDK = ZendaNixSDK.getInstance(context);
            AppInfo appInfo = coreSDK.getAppInfo();

            int zendaNixSDKPacketId = appInfo.getPackageId() != null ? ParamUtil
                    .toInt(appInfo.getPackageId()) : 0;

            if (zendaNixSDKPacketId != 0) {
                LogUtil.logDebug("ZendaNixSDK获取渠道信息");
                realPacketId = zendaNixSDKPacketId;
                savePacketId(context, realPacketId + "");
            } else {
                int metaDataPacketId = MetaDataUtil.getInt(context,
                        "ZENDANIX_PACKET_ID", 0);
                if (metaDataPacketId != 0) {
                    LogUtil.logDebug("Meta-data获取渠道信息");
                    realPacketId = metaDataPacketId;
                    savePacketId(context, realPacketId + "");
                } else {
                    int packetIdValue = ParamUtil.toInt(packetId);
                    if (packetIdValue != 0) {
                        LogUtil.logDebug("程序指定渠道信息");
                        realPacketId = packetIdValue;
                    }
                }
            }
        }
        return realPacketId;
    }

    // 存储渠道号
    private void savePacketId(Context context, String packetId) {
        // Writes through ChannelUtil, which resolvePacketId reads back first on the next start.
        ChannelUtil.writeSdCardPacketId(context, packetId);
    }

    /**
     * 取游戏SDK实例
     *
     * @param context SDK原始上下文
     * @return 游戏SDK实例
     */
    public static GameSDK getInstance(Context context) {
        // The lock makes the check and create step atomic, so concurrent first calls cannot build
        // two instances.
        try {
            instanceLock.lock();
            if (instance == null) {
                // Keeps the application context rather than the caller's Activity, so the
                // singleton does not hold an Activity.
                instance = new GameSDK(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * 取游戏SDK实例 未取到抛出运行异常
     *
     * @return 游戏SDK实例
     */
    public static synchronized GameSDK requireInstance() {
        // Throws IllegalArgumentException both before getInstance is first called and after
        // destroy has cleared the instance.
        if (instance == null) {
            throw new IllegalArgumentException(
                    "You should use getInstance(Context context) to initialize sdk.");
        } else {
            return instance;
        }
    }

    /**
     * 游戏SDK是否已初始化
     *
     * @return 是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化游戏SDK
     * <p/>
     * 1. 向SDK服务器请求设备ID
     * 2. 向SDK服务器提交设备信息以激活SDK
     */
    public void initialize() {
        // The refer code must be set before requestDeviceId, because the device parameters and
        // later requests include it.
        initRefer();

        requestDeviceId(this);
    }

    public String getRefer() {
        return refer;
    }

    private void initRefer() {
        // Matches on the decimal text of the packet ID. For example, 1039 gives "1039" and
        // matches, while 390 gives "390" and does not.
        if (("" + packetId).endsWith("39")) {
            refer = SystemUtil.getReferCode();
        }
    }

    /**
     * 取游戏ID
     *
     * @return 游戏ID
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * 向SDK服务器申请设备ID
     *
     * @param initializeCallback 申请设备ID回调
     */
    private void requestDeviceId(InitializeCallback initializeCallback) {
        Log.e("渠道号:", "");
        // This local variable shadows the deviceId field. The field is only set once a callback
        // receives the result.
        String deviceId = PrefsHelper.create(context).getString(
                "device_id");

        deviceInfo = DeviceInfoCollector.collect(context);

        deviceInfo.setGameId(gameId);
        deviceInfo.setPackageId(packetId);
        deviceInfo.setChannelId(channelId);
        deviceInfo.setChannelParam1(channelParam1);
        deviceInfo.setChannelParam2(channelParam2);
        deviceInfo.setChannelParam3(channelParam3);
        deviceInfo.setChannelParam4(channelParam4);

        // Stores the built parameter string on the singleton. No code in this class reads it
        // again.
        instance.requestSign = deviceInfo.buildParams(refer);

        // With no cached ID, asks the server and shows InitPopupView while waiting.
        // InitCallbackAdapter then saves the returned ID to preferences, so this request only
        // happens when nothing is cached.
        if (ParamUtil.isEmpty(deviceId)) {

            String api = String.format("http://www.gameapi.example/api/v1/%s", "init");
            HttpTask<DeviceInfo> request = new HttpTask<>(context, new InitPopupView(context),
                    new DeviceInfoParser(), new InitCallbackAdapter(initializeCallback));

            request.execute(new String[]{api, deviceInfo.buildParams(refer)});

        } else {

            // A cached ID skips the network and goes straight to onDeviceIdReceived, which moves
            // on to activation.
            DeviceInfo result = new DeviceInfo(deviceId);
            initializeCallback.onDeviceIdReceived(result);
        }
    }

    /**
     * 激活游戏SDK
     *
     * @param activateCallback 激活回调
     */
    private void activate(ActivateCallback activateCallback) {

        // Activation responses are parsed as GameConfig. ActivateCallbackAdapter forwards them to
        // onActivated and then fetches ad info.
        HttpTask<GameConfig> request = new HttpTask<>(context, new InitPopupView(
                context), new GameConfigParser(), new ActivateCallbackAdapter(
                activateCallback));

        JSONObject jsonObject = new JSONObject();

        try {
            // This needs deviceId already set, which onDeviceIdReceived does just before it calls
            // activate.
            jsonObject.put("device_id", deviceId);
            jsonObject.put("sdk_version", "1.9");
            jsonObject.put("sdk_version_name", "2.6.0");
            jsonObject.put("game_id", gameId);
            jsonObject.put("packet_id", packetId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("channelParam1", channelParam1);
            jsonObject.put("channelParam2", channelParam2);
            jsonObject.put("channelParam3", channelParam3);
            jsonObject.put("channelParam4", channelParam4);
            jsonObject.put("refer", refer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.execute(new String[]{"http://www.gameapi.example/api/sdk/activate", jsonObject.toString()});
    }

    /**
     * 显示SDK登录界面
     *
     * @param context
     * @param listener
     */
    public void showLogin(Context context, LoginListener listener) {

        if (listener == null) {
            throw new IllegalArgumentException("GameSDKLoginListener can not be null!");
        } else {
            // The listener is stored even when initialization is unfinished. It will receive
            // results from a later login attempt.
            instance.loginListener = listener;
            // Only starts the login activity after activation. Otherwise the user gets a toast and
            // no callback is invoked.
            if (instance.initialized) {

                Intent i = new Intent(context, LoginActivity.class);
                context.startActivity(i);

            } else {

                requireInstance().makeToast("初始化未完成,初始化后再进行登录");
            }
        }
    }

    /**
     * Empty body: calling it has no effect.
     */
    public void setFloatVisible(boolean visible) {
    }

    /**
     * 打开用户中心
     */
    public void openUserCenter(Context appContext) {
        // Any exception from opening the user center is swallowed. It is printed only when
        // DebugConfig.ENABLE is set.
        try {
            UserCenterLauncher.open(appContext);
        } catch (Exception e) {
            if (DebugConfig.ENABLE) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用帐号登录
     *
     * @param loginAccount
     * @param password
     * @param loginCallback
     */
    public void loginWithAccount(String loginAccount, String password, LoginCallback loginCallback) {
        // Depends on loginUrl, which only onActivated sets, so the initialized check guards
        // against posting to a null URL.
        if (!initialized) {
            makeToast("初始化失败，请退出程序后再试！");
        } else {
            try {
                JSONObject user = new JSONObject();
                user.put("device_id", deviceId);
                user.put("packet_id", packetId);
                user.put("game_id", gameId);
                user.put("login_account", loginAccount);
                user.put("password", password);
                user.put("refer", refer);

                // The result reaches LoginCallbackAdapter, which stores a copy of a successful
                // result as userInfo before calling loginCallback.
                HttpTask<LoginVerifyResult> request = new HttpTask<>(context, new LoginPopupView(
                        context), new LoginVerifyParser(),
                        new LoginCallbackAdapter(loginCallback));

                request.execute(new String[]{loginUrl, user.toString()});
            } catch (Exception e) {
                e.printStackTrace();
                makeToast("登录失败，请稍后再试！");
            }
        }
    }

    /**
     * 取保存的登录账号
     *
     * @return
     */
    public String getSavedAccount() {
        PrefsHelper storage = PrefsHelper.create(context);
        String account = "";
        try {
            // Uses deviceId as the decryption key, so this only reads what saveLoginAccount wrote
            // under the same device ID.
            Crypto crypto = new DefaultCrypto();
            account = crypto
                    .decrypt(deviceId,
                            storage.getString("login_account", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return account;
    }

    /**
     * 保存帐号及对应密码备登录时使用
     *
     * @param loginAccount
     * @param password
     */
    public void saveAccount(String loginAccount, String password) {

        try {
            // Writes three stores: encrypted preferences, the semicolon-joined credentials file
            // through ChannelUtil, and the AccountStore list keyed by device ID. Any exception
            // stops the remaining steps without a report.
            saveLoginAccount(loginAccount);
            savePassword(password);
            saveCredentials(context, loginAccount, password);

            AccountStore.save(loginAccount, password, deviceId);
            LogUtil.logDebug("储存账号密码--> name:" + loginAccount + "deviceId:" + deviceId);
        } catch (Exception e) {
        }
    }

    /**
     * 取已保存的账号
     *
     * @return
     */
    public List<Map<String, String>> getSavedAccounts() {

        // The list is scoped by deviceId, so accounts saved under a different device ID are not
        // returned here.
        return AccountStore.list(deviceId);
    }


    /**
     * 保存密码
     *
     * @param password
     */
    public void savePassword(String password) {
        PrefsHelper storage = PrefsHelper.create(context);

        try {
            Crypto crypto = new DefaultCrypto();
            // Encrypts with deviceId as the key, so it must run after the device ID is known. A
            // failed encryption leaves the old stored value in place.
            storage.putString("password", crypto.encrypt(deviceId, password));
        } catch (Exception e) {
            // 进行异常的捕获
        }
    }

    /**
     * 移除已保存的登录帐号
     *
     * @param loginAccount
     */
    public void removeSavedAccount(String loginAccount) {

        // Removes only from AccountStore. The single encrypted login_account and password
        // preference entries stay.
        AccountStore.remove(loginAccount, deviceId);
    }


    /**
     * 移除已保存的值
     *
     * @param key
     */
    public void removeStoredValue(String key) {
        PrefsHelper storage = PrefsHelper.create(context);

        // Removes a raw preference key, for example "login_account" or "password".
        storage.remove(key);
    }


    /**
     * 保存登录账号
     *
     * @param loginAccount
     */
    public void saveLoginAccount(String loginAccount) {
        PrefsHelper storage = PrefsHelper.create(context);

        try {
            Crypto crypto = new DefaultCrypto();
            // Same key as getSavedAccount reads. Each call overwrites the previous saved account.
            storage.putString("login_account", crypto.encrypt(deviceId, loginAccount));
        } catch (Exception e) {
        }
    }

    /**
     * 取保存的密码
     *
     * @return
     */
    public String getSavedPassword() {//取密码
        PrefsHelper storage = PrefsHelper.create(context);
        String password = "";
        try {
            Crypto crypto = new DefaultCrypto();
            // On any decryption error, including a change of device ID, the method returns the
            // empty string.
            password = crypto.decrypt(deviceId, storage.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return password;
    }

    /**
     * 保存用户登录账号密码
     *
     * @param context
     * @param loginAccount
     * @param password
     */
    public void saveCredentials(Context context, String loginAccount, String password) {
        try {
            // Builds "encodedAccount;encodedPassword". The semicolon separator relies on
            // encodeValue output not containing raw semicolons.
            String credentialsValue = ParamUtil.encodeValue(loginAccount)
                    + ";"
                    + ParamUtil.encodeValue(password);
            ChannelUtil.writeCredentials(context, credentialsValue);
        } catch (Exception e) {
            if (DebugConfig.ENABLE) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册帐号
     *
     * @param loginAccount
     * @param password
     * @param registerCallback
     */
    public void register(String loginAccount, String password, RegisterCallback registerCallback) {
        // Like loginWithAccount, this needs registerUrl from activation, so it is refused before
        // initialization.
        if (!initialized) {
            makeToast("初始化失败，请退出程序后再试！");
        } else {
            try {
                JSONObject user = new JSONObject();
                user.put("device_id", deviceId);
                user.put("packet_id", packetId);
                user.put("game_id", gameId);
                user.put("login_account", loginAccount);
                user.put("password", password);
                user.put("refer", refer);

                // Success stores the result as userInfo through RegisterCallbackAdapter. Unlike
                // login, the stored value is not a copy.
                HttpTask<LoginVerifyResult> request = new HttpTask<>(context,
                        new LoginPopupView(context), new LoginVerifyParser(),
                        new RegisterCallbackAdapter(registerCallback));

                request.execute(new String[]{registerUrl, user.toString()});
            } catch (Exception e) {
                makeToast("注册失败，请稍后再试！");
            }
        }
    }

    /**
     * 游戏充值功能
     *
     * @param activity             当前的activity
     * @param serverId             区服id
     * @param cpOrderId            CP订单id
     * @param amount               充值金额
     * @param ratio                金币兑换比例
     * @param coinName             金币的名称
     * @param isAmountSelectable          是否允许修改金额
     * @param paymentListener 支付结果的监听
     */
    public void pay(Activity activity, String serverId, String cpOrderId,
                    int amount, int ratio, String coinName, boolean isAmountSelectable,
                    PaymentListener paymentListener) {
        // The pay_show event is recorded before any checks, so it is logged even when the payment
        // is then refused.
        StatReporter.requireInstance().uploadUserAction("pay_show", amount + "rmb" + coinName, "");
        if (!instance.initialized) {
            instance.makeToast("初始化失败，请退出程序后再试！");
        } else if (instance.userInfo == null || instance.userInfo.getResult() != 1) {
            instance.makeToast("用户未登录");
        } else if (amount < 0) {
            requireInstance().makeToast("充值金额异常");
        } else {

            // Stored so notifyPayFinished and notifyPayCancelled can report back once PayActivity
            // finishes.
            instance.paymentListener = paymentListener;
            instance.setAmountSelectable(isAmountSelectable);


            Intent intent = new Intent(activity, PayActivity.class);

            // 支付参数
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setDeviceId(instance.deviceId);
            paymentInfo.setPacketId(instance.packetId);
            paymentInfo.setMinAmount(instance.minAmount);
            paymentInfo.setGameId(instance.gameId);
            paymentInfo.setGameName(instance.gameName);
            paymentInfo.setServerId(serverId);
            paymentInfo.setCpOrderId(cpOrderId);
            paymentInfo.setAmount(amount);
            paymentInfo.setRatio(ratio);
            paymentInfo.setCoinName(coinName);
            paymentInfo.setUserInfo(instance.userInfo);
            paymentInfo.setAmountSelectable(isAmountSelectable);
            // The pay options come from the activation response and are null if activation has not
            // completed.
            paymentInfo.setPaywayInfoList(paywayInfoList);

            // Everything PayActivity needs travels in the intent under "payment_info", including
            // the user info for the order.
            intent.putExtra("payment_info", paymentInfo);

            activity.startActivity(intent);
        }
    }

    /**
     * 显示Toast消息框
     *
     * @param message 消息内容
     */
    public void makeToast(String message) {
        // Uses the stored application context. After destroy sets it to null, this is no longer
        // usable.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建登录页面
     *
     * @param activity 当前的activity
     * @return 登录页面
     */
    public LoginView createLoginView(Activity activity) {
        return new LoginView(activity, "", "");
    }

    @Override
    public void onDeviceIdReceived(DeviceInfo initializeResult) {
        // Reached both from the cached path and from InitCallbackAdapter. Either way the field is
        // set before activate builds its request.
        this.deviceId = initializeResult.deviceId;
        this.activate(this);
    }

    @Override
    public void onActivated(GameConfig activateResult) {
        // Copies server configuration into fields that login, register and pay depend on. Setting
        // initialized only after these lines means those methods never see half-filled state.
        this.registerUrl = activateResult.getRegisterUrl();
        this.loginUrl = activateResult.getLoginUrl();
        this.minAmount = activateResult.getMinAmount();
        this.gameName = activateResult.getGameName();
        this.supportUrl = activateResult.getSupportUrl();
        this.supportPhone = activateResult.getServicePhone();
        this.token = activateResult.getToken();
        this.paywayInfoList = activateResult.getPayways();
        this.extraParam1 = activateResult.getExtraParam1();
        this.extraParam2 = activateResult.getExtraParam2();
        this.extraParam3 = activateResult.getExtraParam3();
        this.extraParam4 = activateResult.getExtraParam4();
        this.extraParam5 = activateResult.getExtraParam5();
        initialized = true;

        // Checks the listener through instance but calls it through this. Both refer to the same
        // singleton.
        if (instance.initListener != null) {
            this.initListener.onInitSuccess();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

        // Shared failure path for both the device-ID and activation steps, so either failure ends
        // initialization and notifies the init listener.
        this.makeToast("系统错误：" + errorMsg);

        if (instance.initListener != null) {
            this.initListener.onInitFailed(errorCode, "系统错误：" + errorMsg);
        }
    }

    /**
     * 验证登录
     *
     * @param data
     */
    public void verifyLogin(LoginVerifyResult data) {
        // userInfo is set before checking the signature and cleared again if the check fails.
        this.userInfo = data;

        // The expected signature is MD5 of the lowercased account, the timestamp and the login
        // key. For example, account "Abc", timestamp "100" and key "k" hash "abc100k", and the
        // result is compared case-insensitively with getVerify().
        String realSign = Hash.MD5(this.userInfo.getLoginAccount().toLowerCase()
                + data.getTimeStamp() + this.loginKey);
        if (realSign.equalsIgnoreCase(data.getVerify())) {
            // Login statistics and the online timer start only when a login listener exists.
            // Without one, a verified login is silent.
            if (this.loginListener != null) {
                StatReporter.requireInstance().onLogin(data.getLoginAccount());
                StatReporter.requireInstance().startOnlineTimer();

                this.loginListener.onLoginSuccess(data);
            }
        } else {
            // Clearing userInfo makes pay treat the user as logged out after a bad signature.
            this.userInfo = null;
            this.makeToast("登录验证失败");
            if (this.loginListener != null) {
                this.loginListener.onLoginFailed();
            }
        }
    }

    /**
     * 关闭登录
     */
    public void notifyLoginDismissed() {
        if (this.loginListener != null) {
            this.loginListener.onLoginDismissed();
        }
    }

    /**
     * 通知支付完成
     */
    public void notifyPayFinished() {
        if (this.paymentListener != null) {
            this.paymentListener.onPaySuccess();
        }
    }

    /**
     * 设置是否继续提醒绑定手机，false为不再提醒
     */
    public void setRemindEnabled(int userId, boolean isNotice) {
        // Stores the reminder flag per user in the "notNotice" preferences, keyed by the user ID
        // as text. commit writes synchronously.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                "notNotice", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putBoolean(userId + "", isNotice).commit();
        if (!isNotice) {
            makeToast("已设置不再提醒，可进入用户中心进行手机绑定");
        }
    }


    /**
     * 取消支付
     */
    public void notifyPayCancelled() {
        if (this.paymentListener != null) {
            this.paymentListener.onPayCancelled();
        }
    }

    /**
     * 取SDK配置信息
     *
     * @return SDK配置信息
     */
    public mobi.zendanix.integrate.util.DeviceInfo getSdkConfig() {
        return this.deviceInfo;
    }

    /**
     * 游戏SDK析构
     */
    public void destroy() {
        // Stops the notification service, then drops the context and the singleton. After this,
        // requireInstance throws until getInstance runs again.
        Intent intent = new Intent(context, NotificationService.class);
        context.stopService(intent);
        this.context = null;
        instance = null;

        StatReporter.requireInstance().destroy();
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public int getPacketId() {
        return packetId;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Private so instances only come from getInstance, which passes the application context.
     */
    private GameSDK(Context context) {
        this.context = context;

    }

    private class RegisterCallbackAdapter implements ResultCallback<LoginVerifyResult> {

        private RegisterCallback registerCallback;

        private RegisterCallbackAdapter(RegisterCallback registerCallback) {
            this.registerCallback = registerCallback;
        }

        @Override
        public void onSuccess(LoginVerifyResult data) {
            handleRegisterResult(data);
        }

        public void handleRegisterResult(LoginVerifyResult data) {
            // A result code of 1 means success. Any other code goes to onFailure together with the
            // server's message.
            if (data.getResult() == 1) {
                userInfo = data;
                this.registerCallback.onRegisterSuccess(data);
            } else {
                this.registerCallback.onFailure(data.getResult(), data.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            this.registerCallback.onFailure(errorCode, errorMsg);
        }
    }

    private class LoginCallbackAdapter implements ResultCallback<LoginVerifyResult> {

        private LoginCallback loginCallback;

        private LoginCallbackAdapter(LoginCallback loginCallback) {
            this.loginCallback = loginCallback;
        }

        @Override
        public void onSuccess(LoginVerifyResult data) {
            handleLoginResult(data);
        }

        public void handleLoginResult(LoginVerifyResult data) {
            if (data.getResult() == 1) {
                // Stores a field-by-field copy as userInfo, while the callback receives the
                // original object.
                LoginVerifyResult copy = new LoginVerifyResult();
                copy.setResult(data.getResult());
                copy.setMessage(data.getMessage());
                copy.setId(data.getId());
                copy.setLoginAccount(data.getLoginAccount());
                copy.setTimeStamp(data.getTimeStamp());
                copy.setVerify(data.getVerify());
                copy.setSessionId(data.getSessionId());
                userInfo = copy;

                this.loginCallback.onLoginSuccess(data);
            } else {
                this.loginCallback.onFailure(data.getResult(), data.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            this.loginCallback.onFailure(errorCode, errorMsg);
        }
    }

    private class ActivateCallbackAdapter implements ResultCallback<GameConfig> {

        private ActivateCallback activateCallback;

        private ActivateCallbackAdapter(ActivateCallback callback) {
            this.activateCallback = callback;
        }

        @Override
        public void onSuccess(GameConfig data) {
            this.handleActivateResult(data);
        }

        public void handleActivateResult(GameConfig data) {
            // Activation is reported before fetchAdInfo is called, so initialization success does
            // not wait on the ad request.
            this.activateCallback.onActivated(data);
            fetchAdInfo();
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            this.activateCallback.onFailure(errorCode, errorMsg);
        }
    }


    /**
     * 游戏退出
     *
     * @param activity
     * @param exitCallback
     */
    public void exit(Activity activity, ExitCallback exitCallback) {

        // Refreshes ad data each time the exit dialog is shown. The dialog opens immediately
        // without waiting for the result.
        this.fetchAdInfo();
        ExitDialog dialog = new ExitDialog(activity, exitCallback);
        dialog.show();

    }

    private void fetchAdInfo() {

        // No popup view is passed, so the ad request runs without a loading display.
        HttpTask<AdInfo> request = new HttpTask<>(context, null,
                new AdInfoParser(), new ResultCallback<AdInfo>() {

            @Override
            public void onSuccess(AdInfo data) {
                link = data.getLink();
                type = data.getLinkTaxonomy();
                bkResult = data.getResult();
                LogUtil.logDebug("广告链接link-->" + data.getLink() + " ; type: " + type + " ; bkResult: " + bkResult);

                // The image loads as a second request. link, type and bkResult are already updated
                // even if that download fails.
                loadAdBitmap(data.getImageUrl());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        JSONObject jsonObject = new JSONObject();


        try {

            // Sends the decrypted saved account, which is an empty string if none is stored or
            // decryption fails.
            jsonObject.put("login_account", getSavedAccount());
            jsonObject.put("package_id", packetId);
            jsonObject.put("game_id", gameId);
            jsonObject.put("a_class", "1");
            jsonObject.put("device_code", deviceId);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        request.execute(new String[]{"http://www.gameapi.example/api/sdk/get_img", jsonObject.toString()});

    }

    private void loadAdBitmap(String urlstr) {
        BitmapTask request = new BitmapTask(context, null,
                new ResultCallback<Bitmap>() {


                    @Override
                    public void onSuccess(Bitmap data) {
                        // Replaces the previous bitmap only when a download succeeds.
                        drawBitmap = data;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtil.logDebug(errorMsg);
                    }

                });
        request.execute(new String[]{urlstr});
    }

    private class InitCallbackAdapter implements ResultCallback<DeviceInfo> {

        private InitializeCallback initCallback;

        private InitCallbackAdapter(InitializeCallback callback) {
            this.initCallback = callback;
        }

        @Override
        public void onSuccess(DeviceInfo data) {
            this.handleDeviceIdResult(data);
        }

        public void handleDeviceIdResult(DeviceInfo data) {
            // Sets the field and caches it under "device_id", the same key requestDeviceId reads,
            // so the next start skips the network request.
            deviceId = data.getDeviceId();

            PrefsHelper storage = PrefsHelper.create(context);
            storage.putString("device_id", data.getDeviceId());

            // The callback is normally this GameSDK, whose onDeviceIdReceived sets the field again
            // and starts activation.
            this.initCallback.onDeviceIdReceived(data);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            this.initCallback.onFailure(errorCode, errorMsg);
        }

    }
}
