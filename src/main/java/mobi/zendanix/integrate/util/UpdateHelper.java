/*
 * Checks a remote update service for a newer build and, when one exists, marks the game as needing
 * a strong update. It then opens one of two screens: an install prompt if the matching APK is
 * already in the Downloads folder, or an update page otherwise. downloadApk hands a URL to
 * DownloadService, which does the download and install.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;

import java.io.File;

import mobi.zendanix.integrate.activity.view.GameDownloadActivity;
import mobi.zendanix.integrate.activity.view.GameUpdateActivity;
import mobi.zendanix.integrate.model.UpdateCache;
import mobi.zendanix.integrate.model.UpdateInfo;
import mobi.zendanix.integrate.model.parser.UpdateInfoParser;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKExitListener;

/**
 * The result from the update service is stored in UpdateCache before buildApkFileName runs,
 * because that method reads the game name and version fields back from the cache.
 */
public class UpdateHelper {

	/**
	 * 检查更新
	 * */
	public static void checkUpdate(final Context context, final int gameId, final String channelLabel,
			final int zendanixPacketId,final boolean isLandscape,final GameSDKExitListener gameSDKExitListener) {
		/** 更新信息请求url */
		HttpTask<UpdateInfo> request = new HttpTask<UpdateInfo>(context,
				null, new UpdateInfoParser(), new ResultCallback<UpdateInfo>() {

					@Override
					public void onSuccess(UpdateInfo result) {
						// getVersionCode returns -1 if the installed package cannot be read, so
						// then any server version of 0 or more counts as newer.
						if (result.getVersionCode() > getVersionCode(context)) {
							LogUtil.logDebug("strongUpdate onSuccess");
							DefaultGameMethod.getInstance().setIsStrongUpdate(
									true);

							UpdateCache.setUpdateInfo(result);
							if (isFileExists(buildApkFileName(result, channelLabel, zendanixPacketId))) {
								// 调用apk已经下载完成弹窗-确认弹窗，安装应用
								GameDownloadActivity.setGameSDKExitListener(gameSDKExitListener);
								Intent intent = new Intent(context, GameDownloadActivity.class);
								intent.putExtra("url", result.getUrl());
								intent.putExtra("isDownloaded", true);
								intent.putExtra("isLandscape",isLandscape);
								intent.putExtra("content", result.getContent());
								context.startActivity(intent);
							} else {
								// 调用url地址跳转
								GameUpdateActivity.setGameSDKExitListener(gameSDKExitListener);
								Intent intent = new Intent(context, GameUpdateActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("url", result.getUrl());
								intent.putExtra("content", result.getContent());
								intent.putExtra("isLandscape",isLandscape);
								context.startActivity(intent);
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// A failed check is only logged; the game carries on, and no update screen
						// is shown.
						logMessage("更新信息获取失败:" + errorCode + ":" + errorMessage);
						
					}
				});
		request.execute("http://www.update-service.example/api/sdk/get_update_tips?game_id="
				+ gameId + "&channel_label=" + channelLabel + "&package_id="
				+ zendanixPacketId);
	}

	/**
	 * 根据拼接规则 游戏名_渠道名(包ID)_v版本(版本号)_提示版本.apk 根据url去取出apk名称，进行更换
	 * */
	private static String buildApkFileName(UpdateInfo result, String channelLabel, int zendanixPacketId) {
		// The URL's last path segment is used only to confirm that the URL ends in ".apk". The
		// returned name is rebuilt from cached fields. With game name Demo, channel zendanix,
		// version 1.2, code 12 and tip 3, the result is "Demo_zendanix(P)_v1.2(12)_3.apk", where P
		// is Constants.ZENDANIX_PACKET_ID.
		String fileName = "";
		// 截取apk名称
		String url = result.getUrl();
		int start = 0;
		if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
			start = url.lastIndexOf('/');
			if (start != -1) {
				fileName = url.substring(start + 1);
			}
		}
		// A URL that does not end in ".apk", or that has no '/', gives "". isFileExists then
		// returns false, and the update page is shown.
		if (TextUtils.isEmpty(fileName)) {
			fileName = "";
			logMessage("不是apk");
		} else {
			fileName = UpdateCache.getUpdateInfo().getGameName() 
					+ "_" + channelLabel
					+ "(" + Constants.ZENDANIX_PACKET_ID
					+ ")_"
					+ "v" + UpdateCache.getUpdateInfo().getVersionName()
					+ "(" + UpdateCache.getUpdateInfo().getVersionCode() + ")"
					+ "_" + UpdateCache.getUpdateInfo().getTipVersion() 
					+ ".apk";
			// Also stored in UpdateCache as a side effect, for whatever reads it later.
			UpdateCache.apkFileName = fileName;
			logMessage("checkApkFile：" + fileName);
		}
		return fileName;
	}

	/**
	 * 
	 * 外存中是否存在该文件
	 */
	private static boolean isFileExists(String fileName) {
		boolean exists = false;
		// Only the public Downloads directory on external storage is checked. An empty name always
		// gives false.
		if (!TextUtils.isEmpty(fileName)) {
			try {
				String path = Environment.getExternalStorageDirectory()
						+ File.separator + Environment.DIRECTORY_DOWNLOADS
						+ File.separator + fileName;
				logMessage("fileIsExists file:" + path);
				File file = new File(path);
				if (file.exists()) {
					exists = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				logMessage("fileIsExists exception：");
			}
		}
		return exists;
	}

	/**
	 * Always logs, whether or not LogUtil.debugEnabled is set.
	 */
	private static void logMessage(String text) {
		Log.v("zendanix_debug", "" + text);
	}
	
	/**
	 * Returns the installed package's versionCode, or -1 if it cannot be read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 下载url的 。apk
	 * 
	 * @param context
	 * @param url
	 *            （.apk结尾）
	 */
	public static void downloadApk(Context context, String url) {
		// URLs that do not end in ".apk" are only logged and not downloaded. Otherwise
		// DownloadService receives the URL under the "url" extra it reads in onStartCommand.
		if (url.endsWith(".apk")) {
			// 调用系统下载服务，并且实现安装代码
			LogUtil.logDebug("调用系统下载并安装服务");
			Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("url", url);
			context.startService(intent);
		} else {
			LogUtil.logDebug("不是apk，不能下载");
		}
	}
}
