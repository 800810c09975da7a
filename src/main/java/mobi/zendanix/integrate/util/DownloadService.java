/*
 * Downloads an APK through the system DownloadManager into the public Downloads folder under a
 * time-based name. When that download finishes, it opens the package installer and stops itself.
 * Each start command replaces the completion receiver, so only the latest download is watched.
 */
package mobi.zendanix.integrate.util;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.io.File;

/**
 * Started by UpdateHelper.downloadApk with the URL in the "url" extra. The service cannot be
 * bound.
 */
public class DownloadService extends Service {

	private String downloadUrl;
	private long downloadId;
	private DownloadManager downloadManager;
	/**
	 * Replaced on every start command, so this initial value is never the downloaded file's name.
	 */
	private String apkName = "wjy.apk";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		downloadUrl = intent.getStringExtra("url");
		long time = System.currentTimeMillis();
		// The name is whole seconds since the epoch, so 1234567 ms gives "1234.apk". The receiver
		// and startDownload both read this field, so each must see the same value.
		apkName = String.valueOf(time / 1000) + ".apk";
		LogUtil.logDebug(downloadUrl + "----" + apkName);
		// Unregistering the previous receiver keeps repeated starts from stacking receivers. Only
		// the newest download id is then watched.
		if (completeReceiver != null) {
			unregisterReceiver(completeReceiver);
		}
		completeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 只处理本次下载
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) != downloadId) {
					return;
				}
				Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT)
						.show();
				Intent install = new Intent(Intent.ACTION_VIEW);
				// Needed because the activity is started from a Service context, which has no task
				// of its own.
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This path must match the destination set in startDownload, the public Downloads
				// directory plus apkName.
				install.setDataAndType(

						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory()
								+ File.separator
								+ Environment.DIRECTORY_DOWNLOADS
								+ File.separator + apkName)),
						"application/vnd.android.package-archive");
				startActivity(install);
				// 关闭服务
				stopSelf();
			}
		};
		registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		startDownload();

		// 被系统重启时重新传入原来的intent，下载地址不会丢失
		return START_REDELIVER_INTENT;
	}

	private BroadcastReceiver completeReceiver;

	@Override
	public void onDestroy() {
		unregisterReceiver(completeReceiver);
		super.onDestroy();
	}

	private void startDownload() {
		// enqueue returns immediately. Completion is reported later through
		// ACTION_DOWNLOAD_COMPLETE, with downloadId identifying this request.
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(downloadUrl));
		request.setMimeType("application/vnd.android.package-archive");
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
		downloadId = downloadManager.enqueue(request);
	}
}
