/*
 * Exercises update checking. checkUpdate asks the update service for tips, and the version the
 * server was told to offer decides which screen the host starts. A newer version with no
 * downloaded file opens the update screen, which starts DownloadService. Once the apk exists in
 * the downloads folder, the install screen opens instead. An offer no newer than the installed
 * version opens nothing.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import mobi.zendanix.integrate.activity.view.GameDownloadActivity;
import mobi.zendanix.integrate.activity.view.GameUpdateActivity;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.model.UpdateCache;
import mobi.zendanix.integrate.util.DownloadService;
import mobi.zendanix.integrate.util.UpdateHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** UpdateHelper.checkUpdate and the two update screens. */
public class UpdateTest extends SdkTestBase {

    private Intent checkUpdate() {
        newGameMethod();
        UpdateHelper.checkUpdate(host, 1, "zendanix", 0, true, new GameSDKExitListener() {
            public void onExit(int code, String message) {
                events.add("exit");
            }

            public void onCancel(int code, String message) {
                events.add("exitCancel");
            }
        });
        // Waits for the request first and then for a started activity, because the screen starts
        // only after the reply arrives.
        waitFor(() -> server.requests().contains("www.update-service.example/api/sdk/get_update_tips"));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // peek leaves the intent in the queue and getNext removes it, so the next check sees only
        // later starts.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void newerVersionOpensTheUpdateScreenWhichDownloads() {
        server.offerUpdate(2);
        Intent intent = checkUpdate();
        assertEquals(GameUpdateActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(GameUpdateActivity.class, intent).setup().get();
        withText(content(screen), "版本2.2已发布，请更新后进入游戏");
        withText(content(screen), "立即更新").performClick();
        // The download service is started on the Application, so it is read from the Application's
        // shadow rather than the host's.
        Intent download = shadowOf(host.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://www.update-service.example/apk/game1_zendanix_2.2.apk", download.getStringExtra("url"));

        withText(content(screen), "退出游戏").performClick();
        // Exit goes to the listener passed to checkUpdate and finishes the screen.
        assertEquals("exit", events.get(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void downloadedApkOpensTheInstallScreen() throws Exception {
        server.offerUpdate(2);
        checkUpdate();
        File apk = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DOWNLOADS + "/" + UpdateCache.apkFileName);
        // The name includes the offered version, v2.2(2), so it is set by the check above. That is
        // why the check runs before the file is made.
        assertEquals("game1_zendanix(0)_v2.2(2)_1.apk", apk.getName());
        apk.getParentFile().mkdirs();
        // An empty file at that path is enough for the next check to open the install screen.
        apk.createNewFile();

        Intent intent = checkUpdate();
        assertEquals(GameDownloadActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(GameDownloadActivity.class, intent).setup().get();
        withText(content(screen), "立即安装").performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the file itself through a file URI, with the
        // package-archive type.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNewerVersionOpensNothing() {
        newGameMethod();
        // First with no offer set, then with an offer of version 1: neither call starts a screen.
        UpdateHelper.checkUpdate(host, 1, "zendanix", 0, true, null);
        server.offerUpdate(1); // the installed version: not newer
        UpdateHelper.checkUpdate(host, 1, "zendanix", 0, true, null);

        // replies come in order, so the screen for a newer version comes after the two above
        server.offerUpdate(2);
        assertEquals(GameUpdateActivity.class.getName(), checkUpdate().getComponent().getClassName());
        // checkUpdate took the update screen, and nothing is left in the queue. That shows the two
        // earlier calls started no screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
