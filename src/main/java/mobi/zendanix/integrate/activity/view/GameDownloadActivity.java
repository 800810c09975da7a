/*
 * Update screen for an apk that has already been downloaded. It adds a line before the update
 * text, and its action opens the installer for that file.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import mobi.zendanix.integrate.model.UpdateCache;

/**
 * 新版本apk已在下载目录中：提示安装，"立即安装"打开系统安装界面
 */
public class GameDownloadActivity extends GameUpdateActivity {

	@Override
	protected String getMessage() {
		return "新版本已下载完成，是否立即安装？\n" + super.getMessage();
	}

	@Override
	protected String getActionText() {
		return "立即安装";
	}

	@Override
	protected void onAction() {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The path is external storage, then Download, then UpdateCache.apkFileName.
		install.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator
				+ Environment.DIRECTORY_DOWNLOADS + File.separator + UpdateCache.apkFileName)),
				"application/vnd.android.package-archive");
		startActivity(install);
	}
}
