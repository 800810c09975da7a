/*
 * Drives the exit path through GameMethod.exit on a host set up by SdkTestBase, and checks the
 * ExitDialog that appears, its buttons and where its tiles and ad send the user. The ad bitmap is
 * kept in GameSDK.drawBitmap. Init fetches one and each exit fetches again; when the field is null
 * the dialog uses a bundled image instead. The init entry comes first in the recorded events, so
 * these tests read the exit outcome at index 1.
 */
package com.veldezo.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog;

import mobi.zendanix.integrate.util.DownloadService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** GameMethod.exit shows the exit dialog with its ad. */
public class ExitTest extends SdkTestBase {

    /** Exit, once the ad that exit fetches again has arrived. */
    private View exitDialog() {
        GameSDK sdk = GameSDK.requireInstance();
        // Init fetches the first ad, and it must be stored before exit is called so the change
        // check below has a bitmap to compare against.
        waitFor(() -> sdk.drawBitmap != null);
        Bitmap before = sdk.drawBitmap;
        gameMethod.exit(host);
        // The check compares references, so it passes once exit has stored a new Bitmap object.
        // Only then is the latest dialog sure to show exit's own fetch.
        waitFor(() -> sdk.drawBitmap != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ExitDialog.class, dialog.getClass());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Clicks the view and returns the data string of the activity intent it started, failing when
     * that intent is not ACTION_VIEW.
     */
    private String clickOpens(View view) {
        view.performClick();
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void exitShowsTheAdAndReachesOnExit() {
        initSdk();
        View dialog = exitDialog();
        // The fetched ad is 320 pixels wide, which tells it apart from the bundled image that the
        // next test finds to be 80 pixels high.
        assertEquals(320, adShown(dialog).getWidth());

        withText(dialog, "退出游戏").performClick();
        // Confirming exit stops DownloadService, records exit after init and dismisses the dialog.
        assertEquals(DownloadService.class.getName(),
                shadowOf(host.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("exit", events.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closeCancelsAndTheBundledAdShowsUntilOneArrives() {
        initSdk();
        GameSDK sdk = GameSDK.requireInstance();
        waitFor(() -> sdk.drawBitmap != null);
        Bitmap fetched = sdk.drawBitmap;
        gameMethod.exit(host);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Exit's own fetch is not awaited here, so the dialog still shows the exact bitmap object
        // fetched at init.
        assertSame(fetched, adShown(dialog));
        // The second ImageView is the close button, and closing reports exitCancel rather than
        // exit.
        views(dialog, ImageView.class).get(1).performClick();
        assertEquals("exitCancel", events.get(1));

        // With no fetched ad, the dialog falls back to its bundled image, which is a different
        // object and 80 pixels high.
        sdk.drawBitmap = null;
        gameMethod.exit(host);
        Bitmap bundled = adShown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotSame(fetched, bundled);
        assertEquals(80, bundled.getHeight());
    }

    /**
     * The ad is the third ImageView in the dialog's view tree.
     */
    private static Bitmap adShown(View dialog) {
        return ((BitmapDrawable) views(dialog, ImageView.class).get(2).getDrawable()).getBitmap();
    }

    @Test
    public void menuTilesAndTheAdOpenTheirPages() {
        initSdk();
        View dialog = exitDialog();
        GameSDK sdk = GameSDK.requireInstance();
        assertEquals("http://w.webportal.example/gift?game_id=1", clickOpens((View) withText(dialog, "礼包中心").getParent()));
        assertEquals("http://w.webportal.example/games", clickOpens((View) withText(dialog, "更多游戏").getParent()));

        View ad = views(dialog, ImageView.class).get(2);
        // With the ad settings left as init stored them, a click opens the game page for game 1.
        assertEquals("http://w.webportal.example/game/1", clickOpens(ad));
        // bkResult 2 makes the ad follow its own link, and type picks the target. Type 1 opens a
        // gift page for the link, 2 a game page for it and 3 the link itself. An empty link falls
        // back to the portal root.
        sdk.bkResult = 2;
        sdk.link = "7";
        sdk.type = 1;
        assertEquals("http://w.webportal.example/gift/7", clickOpens(ad));
        sdk.type = 2;
        assertEquals("http://w.webportal.example/game/7", clickOpens(ad));
        sdk.type = 3;
        assertEquals("7", clickOpens(ad));
        sdk.link = "";
        assertEquals("http://w.webportal.example/", clickOpens(ad));

        // a link that no app handles, not even the stock browser, leaves the dialog up
        shadowOf(host.getApplication()).checkActivities(true);
        // The link goes back to 7 so the click starts an intent for that bare value, which no
        // registered activity resolves.
        sdk.link = "7";
        ad.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
