/*
 * Sends statistics to remote endpoints through HttpTask: a start request, crash reports, user
 * events, guide-install events and accumulated online time. One process-wide instance holds the
 * shared state: the lazily collected DeviceInfo, the login account, the view id and per-account
 * online-time bookkeeping. Preferences written through PrefsHelper keep the device code returned
 * by the start request, which later requests send as device_code, and a crash cached for
 * checkPendingCrash to resend. Online time is counted by an OnlineTimer whose callbacks add to a
 * preference and upload it periodically; onLogin should run first so the counter key includes the
 * account.
 */
package com.veldezo.zendanix.sdk.app.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldezo.zendanix.sdk.app.model.CrashResponse;
import com.veldezo.zendanix.sdk.app.model.GuideInstallResponse;
import com.veldezo.zendanix.sdk.app.model.OnlineResponse;
import com.veldezo.zendanix.sdk.app.model.StartAppResponse;
import com.veldezo.zendanix.sdk.app.model.UserActionResponse;
import com.veldezo.zendanix.sdk.app.model.api.CrashApi;
import com.veldezo.zendanix.sdk.app.model.api.GuideInstallApi;
import com.veldezo.zendanix.sdk.app.model.api.OnlineApi;
import com.veldezo.zendanix.sdk.app.model.api.StartAppApi;
import com.veldezo.zendanix.sdk.app.model.api.UserActionApi;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.util.ChannelUtil;
import com.veldezo.zendanix.sdk.util.ParamUtil;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;

import mobi.zendanix.integrate.util.DeviceInfo;
import mobi.zendanix.integrate.util.DeviceInfoCollector;
import mobi.zendanix.integrate.util.LogUtil;
import mobi.zendanix.integrate.util.PrefsHelper;

public class StatReporter {

    public static final String TAG = "NetMethod:";
    /**
     * Single shared instance; created by getInstance and read by requireInstance.
     */
    private static StatReporter instance;

    /**
     * Context from the first getInstance call; used for every preference and device lookup.
     */
    private Context context;
    /**
     * Filled by the first request that needs it, with the game id from meta-data (default 1) and
     * the package id from resolvePacketId; uploadCrashInfo re-collects it on every call.
     */
    private DeviceInfo deviceInfo;
    /**
     * Gates only logDebug; showMessage logs through LogUtil whatever this is set to.
     */
    public static boolean debugEnabled = true;

    private String loginAccount;
    /**
     * Sent as view_id by uploadGuideInstall, which updates it only for type 1 with an id other
     * than -1.
     */
    private int viewId;

    private OnlineTimer onlineTimer;
    /**
     * Preference key for counted seconds; onLogin appends the account, so before login all time
     * accrues under the bare prefix.
     */
    private String onlineTimeKey = "online_time_";
    /**
     * Seconds counted but not yet confirmed as uploaded; reloaded from the preference at each tick
     * and upload.
     */
    private long onlineTime = 0;

    /**
     * True while uploadCrashInfo should send the cached crash fields below instead of current
     * values; set by checkPendingCrash and cleared by reportCrash.
     */
    private boolean crashPending = false;
    private String lastCrashLoginAccount = "";
    private String lastCrashNetworkType = "";
    private String lastCrashTime = "";

    /**
     * synchronized so concurrent first calls create only one instance; the context argument
     * matters only on that first creation.
     */
    public static synchronized StatReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatReporter(context);
        }

        return instance;
    }

    /**
     * Throws unless getInstance has already run.
     */
    public static StatReporter requireInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should use getInstance(Context context) to initialize NetMethod.");
        }

        return instance;
    }

    private StatReporter(Context context) {
        this.context = context;
    }

    /**
     * Sends only while no device code is stored; see isFirstLaunch.
     */
    public void startApp(Context context) {
        sendStartRequest(context);
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int wjyViewId) {
        this.viewId = wjyViewId;
    }

    public static void showMessage(String msg) {
        LogUtil.logDebug(msg);
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.v("sdk_debug", "" + message);
        }
    }

    /**
     * True while "start_device_id" is empty, that is until a start request has succeeded and
     * stored its response data, so the start request repeats on each launch until one succeeds.
     */
    private boolean isFirstLaunch(Context context) {
        boolean result = false;

        String deviceId = PrefsHelper.create(context).getString(
                "start_device_id", "");

        if (TextUtils.isEmpty(deviceId)) {
            result = true;
        }

        return result;
    }

    private void sendStartRequest(final Context context) {
        Log.v("sdk_debug", "startApp");
        // only send request when this is first launch
        if (isFirstLaunch(context)) {

            // ensure the field 'deviceInfo' is initialized
            if (deviceInfo == null) {
                // Collected once and reused by later requests; the game id falls back to 1 when
                // the meta-data entry is absent.
                deviceInfo = DeviceInfoCollector.collect(context);

                int defaultGameId = 1;
                deviceInfo.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", defaultGameId));
                deviceInfo.setPackageId(resolvePacketId(context, ""));
            }

            HttpTask<StartAppResponse> request = new HttpTask<StartAppResponse>(
                    context,
                    null,
                    new StartAppApi(),
                    new ResultCallback<StartAppResponse>() {

                        @Override
                        public void onSuccess(StartAppResponse response) {

                            if (response != null) {
                                // Storing the response data ends first launch, so later startApp
                                // calls skip the request and other reports send it as device_code.
                                PrefsHelper.create(context).putString(
                                        "start_device_id",
                                        response.getData());

                                showMessage("启动接口成功");
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {

                            showMessage("启动接口失败");
                        }
                    }
            );

            // send request

            Map<String, String> map = new HashMap<String, String>();
            map.put("imsi", deviceInfo.getImsi());
            map.put("imei", deviceInfo.getImei());
            map.put("mac", deviceInfo.getMac());
            map.put("game_id", "" + deviceInfo.getGameId());
            map.put("package_id", "" + deviceInfo.getPackageId());
            map.put("platform", "" + deviceInfo.getPlatform());
            map.put("model", "" + deviceInfo.getModel());
            map.put("os_version", "" + deviceInfo.getOsVersion());
            map.put("net_work_type", "" + deviceInfo.getNetworkType());
            map.put("screen_width", "" + deviceInfo.getScreenWidth());
            map.put("screen_height", "" + deviceInfo.getScreenHeight());
            String url = "http://passport.sdk-portal.example/api/start_app";
            String content = ParamUtil.buildParams(map);
            showMessage("启动接口 url = " + url);
            showMessage("启动接口数据：" + content);
            // execute receives the URL first and the encoded body second; the callback above
            // handles the outcome.
            request.execute(new String[]{
                    url, content
            });


        }
    }

    /**
     * Resends a crash that uploadCrashInfo cached in preferences. A key of "0", the default and
     * the value written after a successful upload, means nothing is cached. The stored account,
     * network type and time are copied into fields and crashPending is set, so uploadCrashInfo
     * sends them instead of current values.
     */
    public void checkPendingCrash() {

        String crashKey = PrefsHelper.create(context).getString(
                "crash_flag_key", "0");

        if (!TextUtils.isEmpty(crashKey) && !"0".equals(crashKey)) {
            String crashContent = PrefsHelper.create(context).getString(
                    "crash_flag_content", "0");

            String crashLoginAccount = PrefsHelper.create(context).getString(
                    "crash_flag_loginaccount", "0");

            String crashnetworkType = PrefsHelper.create(context).getString(
                    "crash_flag_networktype", "0");

            String crashTime = PrefsHelper.create(context).getString(
                    "crash_flag_time", "0");

            this.lastCrashLoginAccount = crashLoginAccount;
            this.lastCrashNetworkType = crashnetworkType;
            this.lastCrashTime = crashTime;

            crashPending = true;
            uploadCrashInfo(crashKey, crashContent, "");
        }
    }

    /**
     * Entry point for a fresh crash: clearing crashPending makes uploadCrashInfo use the given
     * account, the current network type and the current time.
     */
    public void reportCrash(String key, String content, String loginAccount) {
        crashPending = false;
        uploadCrashInfo(key, content, loginAccount);
    }

    /**
     * Upload crash report
     *
     * @param key          error type
     * @param content      error description
     */
    public void uploadCrashInfo(String key, String content, String loginAccount) {
        Log.v("sdk_debug", "uploadCrashInfo");

        // Re-collected on every call, so the network type is read at the moment of the report.
        deviceInfo = DeviceInfoCollector.collect(context);
        deviceInfo.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1));
        deviceInfo.setPackageId(resolvePacketId(context, ""));

        final String loginAcc;
        final String networkType;
        final String time;
        // After checkPendingCrash the account, network type and time saved with the crash are
        // sent; after reportCrash they are taken from now.
        if (crashPending) {
            loginAcc = lastCrashLoginAccount;
            networkType = lastCrashNetworkType;
            time = lastCrashTime;
        } else {
            loginAcc = loginAccount;
            networkType = "" + deviceInfo.getNetworkType();
            // Whole seconds since the epoch; integer division drops the milliseconds, e.g.
            // 12345678 ms becomes 12345.
            time = "" + System.currentTimeMillis() / 1000;

            // With network type 0 the crash is only written to preferences and not sent;
            // checkPendingCrash sends it later. Each such call overwrites any crash cached before.
            if (deviceInfo.getNetworkType() == 0) {
                //缓存下crash信息
                PrefsHelper.create(context).putString("crash_flag_key", "" + key);
                PrefsHelper.create(context).putString("crash_flag_content", "" + content);
                PrefsHelper.create(context).putString("crash_flag_loginaccount", "" + loginAcc);
                PrefsHelper.create(context).putString("crash_flag_networktype", "" + networkType);
                PrefsHelper.create(context).putString("crash_flag_time", "" + time);
                return;
            }
        }

        // Empty until a start request has succeeded.
        String deviceId = PrefsHelper.create(context).getString(
                "start_device_id", "");

        Map<String, String> map = new HashMap<String, String>();

        map.put("device_code", "" + deviceId);
        map.put("game_id", "" + deviceInfo.getGameId());
        map.put("package_id", "" + deviceInfo.getPackageId());
        map.put("key", "" + key);
        map.put("content", "" + content);
        map.put("login_account", "" + loginAcc);
        map.put("network_type", "" + networkType);
        map.put("time", "" + time);

        map.put("platform", "" + deviceInfo.getPlatform());
        map.put("model", "" + deviceInfo.getModel());
        map.put("os_version", "" + deviceInfo.getOsVersion());
        map.put("sdk_version", "2.6.0");
        map.put("screen_width", "" + deviceInfo.getScreenWidth());
        map.put("screen_height", "" + deviceInfo.getScreenHeight());

        String url = "http://passport.sdk-portal.example/stat/crash";
        String params = ParamUtil.buildParams(map);

        showMessage("crash接口 url = " + url);
        showMessage("crash接口数据：" + params);

        HttpTask<CrashResponse> request = new HttpTask<CrashResponse>(
                context,
                null,
                new CrashApi(),
                new ResultCallback<CrashResponse>() {

                    @Override
                    public void onSuccess(CrashResponse response) {

                        if (response != null) {
                            // 清除crash缓存
                            PrefsHelper.create(context).putString("crash_flag_key", "0");
                            PrefsHelper.create(context).putString("crash_flag_content", "0");
                            PrefsHelper.create(context).putString("crash_flag_loginaccount", "0");
                            PrefsHelper.create(context).putString("crash_flag_networktype", "0");
                            PrefsHelper.create(context).putString("crash_flag_time", "0");

                            Log.v("sdk_debug", "crash接口成功");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Log.v("sdk_debug", "crash接口失败");
                    }
                }
        );

        request.execute(new String[]{
                url, params
        });

    }

    /**
     * Reports a named event; device info is collected only if no earlier request has done so.
     */
    public void uploadUserAction(final String key, String content, String loginAccount) {
        Log.v("sdk_debug", "uploadUserAction");

        if (deviceInfo == null) {
            deviceInfo = DeviceInfoCollector.collect(context);
            deviceInfo.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1));
            deviceInfo.setPackageId(resolvePacketId(context, ""));
        }

        HttpTask<UserActionResponse> request = new HttpTask<UserActionResponse>(
                context,
                null,
                new UserActionApi(),
                new ResultCallback<UserActionResponse>() {

                    @Override
                    public void onSuccess(UserActionResponse response) {

                        if (response != null) {
                            PrefsHelper.create(context).putString(
                                    "start_device_id",
                                    response.getData());

                            showMessage("用户行为接口成功");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                        showMessage("用户行为接口失败");
                    }
                }
        );

        Map<String, String> map = new HashMap<String, String>();
        String deviceId = PrefsHelper.create(context).getString(
                "start_device_id", "");
        map.put("device_code", "" + deviceId);
        map.put("game_id", "" + deviceInfo.getGameId());
        map.put("package_id", "" + deviceInfo.getPackageId());
        map.put("key", "" + key);
        map.put("content", "" + content);
        map.put("login_account", "" + this.loginAccount);

        String params = ParamUtil.buildParams(map);

        request.execute(new String[]{
                "http://passport.sdk-portal.example/stat/event", params
        });

    }

    /**
     * Reports a guide-install event. Type 1 with an id other than -1 updates the stored viewId;
     * any other call sends the last stored viewId, which is 0 until one is set.
     */
    public void uploadGuideInstall(int view_id, int type, String loginAccount) {
        Log.v("sdk_debug", "uploadUserActionForWJY");

        if (type == 1 && view_id != -1) {
            this.viewId = view_id;
        }

        if (deviceInfo == null) {
            deviceInfo = DeviceInfoCollector.collect(context);
            deviceInfo.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1));
            deviceInfo.setPackageId(resolvePacketId(context, ""));
        }

        HttpTask<GuideInstallResponse> request = new HttpTask<GuideInstallResponse>(
                context,
                null,
                new GuideInstallApi(),
                new ResultCallback<GuideInstallResponse>() {

                    @Override
                    public void onSuccess(GuideInstallResponse response) {

                        if (response != null) {
                            PrefsHelper.create(context).putString(
                                    "start_device_id",
                                    response.getData());

                            showMessage("万精游引导安装接口成功");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                        showMessage("万精游引导安装接口失败");
                    }
                }
        );

        Map<String, String> map = new HashMap<String, String>();
        String deviceId = PrefsHelper.create(context).getString(
                "start_device_id", "");
        map.put("device_code", "" + deviceId);
        map.put("game_id", "" + deviceInfo.getGameId());
        map.put("package_id", "" + deviceInfo.getPackageId());
        map.put("view_id", "" + viewId);
        map.put("type", "" + type);
        map.put("login_account", "" + this.loginAccount);

        String content = ParamUtil.buildParams(map);

        request.execute(new String[]{
                "http://w.sdk-portal.example/api/guide/install",
                content
        });

    }

    /**
     * Switches the online-time counter to a per-account key, then uploads with key "start"; the
     * seconds sent are whatever is already stored under that account's key, so time left over from
     * an earlier session of the same account is reported now.
     */
    public void onLogin(String loginAccount) {
        this.loginAccount = loginAccount;
        this.onlineTimeKey = "online_time_" + loginAccount;
        uploadOnlineTime("start");
    }

    /**
     * Uploads the seconds stored under onlineTimeKey and, on success, subtracts only what was
     * sent, so ticks that land while the request is in flight are kept. Called with "start" from
     * onLogin and "run" from the timer report.
     */
    private void uploadOnlineTime(final String key) {
        onlineTime = PrefsHelper.create(context)
                .getLong(onlineTimeKey, 0);
        // Snapshot of the amount being sent; the success callback subtracts exactly this.
        final long localOnlineTime = onlineTime;

        if (deviceInfo == null) {
            deviceInfo = DeviceInfoCollector.collect(context);
            deviceInfo.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1));
            deviceInfo.setPackageId(resolvePacketId(context, ""));
        }

        HttpTask<OnlineResponse> request = new HttpTask<OnlineResponse>(
                context,
                null,
                new OnlineApi(),
                new ResultCallback<OnlineResponse>() {
                    @Override
                    public void onSuccess(OnlineResponse response) {
                        if (response != null) {

                            // keep only the time counted since this upload started
                            onlineTime = PrefsHelper.create(context).getLong(onlineTimeKey, 0) - localOnlineTime;

                            // The difference turns negative if the stored value dropped below the
                            // snapshot in between, for example after the key changed to another
                            // account; it is clamped to 0.
                            if (onlineTime < 0) {
                                onlineTime = 0;
                            }
                            PrefsHelper.create(context).putLong(
                                    onlineTimeKey,
                                    onlineTime);

                            Log.v("sdk_debug", "在线时长接口成功");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Log.v("sdk_debug", "在线时长接口失败");
                    }
                }
        );

        String deviceId = PrefsHelper.create(context).getString(
                "start_device_id", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "" + key);
        map.put("long_time", "" + onlineTime);
        map.put("device_code", "" + deviceId);
        map.put("game_id", "" + deviceInfo.getGameId());
        map.put("package_id", "" + deviceInfo.getPackageId());
        map.put("login_account", "" + loginAccount);

        String url = "http://passport.sdk-portal.example/stat/online";
        String content = ParamUtil.buildParams(map);
        showMessage("loginAccount=" + loginAccount + ",上传在线时间：" + onlineTime + "秒");
        request.execute(new String[]{
                url, content
        });

    }

    /**
     * Stops any running timer first so only one tick chain writes the counter; the OnlineTimer
     * object is reused, but start gives it a new thread.
     */
    public void startOnlineTimer() {
        stopOnlineTimer();

        if (onlineTimer == null) {
            onlineTimer = new OnlineTimer();
        }

        onlineTimer.start(new OnlineCallback() {
            @Override
            public void onTick(long second) {
                // Runs on the timer thread every 3 s; it re-reads the preference instead of
                // trusting the field, so the subtraction made by a successful upload is kept, then
                // adds the tick's seconds.
                onlineTime = PrefsHelper.create(context)
                        .getLong(onlineTimeKey, 0);
                onlineTime += second;

                PrefsHelper.create(context).putLong(
                        onlineTimeKey,
                        onlineTime);
            }

            @Override
            public void onReport(long seconds) {
                // Called once every 200 ticks; sends the accrued total with key "run".
                uploadOnlineTime("run");
            }
        });

    }

    /**
     * Does nothing when no timer has been started; counted seconds stay in preferences either way.
     */
    public void stopOnlineTimer() {
        if (onlineTimer != null) {
            onlineTimer.stop();
        }
    }

    /**
     * Stops the online timer.
     */
    public void destroy() {
        stopOnlineTimer();
    }

    /**
     * Picks the first non-zero channel id from, in order, the SD card value, the package id in the
     * SDK's AppInfo, the ZENDANIX_PACKET_ID meta-data entry and the given default; returns 0 when
     * none is non-zero. Ids found in steps 2 and 3 are written to the SD card, so step 1 finds
     * them on later calls.
     */
    private int resolvePacketId(Context context, String defaultPacketId) {

        int packetId = 0;

        // 1.isReadChannelFromSdCard
        int sdChannel = ParamUtil.toInt(ChannelUtil.getSdCardPacketId(context));
        if (sdChannel != 0) {

            packetId = sdChannel;
            LogUtil.logDebug("本地sd卡获取渠道信息");
        } else {

            ZendaNixSDK sdk = ZendaNixSDK.getInstance(context);
            AppInfo appInfo = sdk.getAppInfo();

            // 2.read channel from ZendaNixSDK
            int channel = 0;
            // A null package id leaves channel at 0 and falls through to meta-data.
            if (appInfo.getPackageId() != null) {
                channel = ParamUtil.toInt(appInfo.getPackageId());
            }
            if (channel != 0) {

                packetId = channel;
                LogUtil.logDebug("ZendaNixSDK获取渠道信息");
                savePacketId(context, "" + packetId);
            } else {

                // 3.read channel from meta-data
                channel = MetaDataUtil.getInt(context, "ZENDANIX_PACKET_ID", 0);
                if (channel != 0) {

                    packetId = channel;
                    LogUtil.logDebug("Meta-data获取渠道信息");
                    savePacketId(context, "" + packetId);
                } else {

                    // 4.read channel from default value
                    channel = ParamUtil.toInt(defaultPacketId);
                    // Unlike the sources above, a default id is not written back to the SD card.
                    if (channel != 0) {
                        packetId = channel;
                        LogUtil.logDebug("程序指定渠道信息");
                    }
                }

            }
        }

        return packetId;
    }

    private void savePacketId(Context context, String packetId) {
        ChannelUtil.writeSdCardPacketId(context, packetId);
    }
}
