/*
 * Launches SplashScreenActivity through AppRun.launch with a device name. The tests check that the
 * server registers one user per device and that server settings land in ApiResources. The splash
 * then hands over to MainActivity, stays on when a setting is not a number, or shows a
 * non-cancelable update dialog when version_code is changed on the server. Each test resets
 * AppRun.SERVER, and any setting is changed with putSetting before the launch that reads it.
 */
package com.alvimex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvimex.video.Util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher start, registration and settings, and the update gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.SERVER.reset();
    }

    @Test
    public void startRegistersTheDeviceLoadsTheSettingsAndOpensTheMainScreen() {
        // The device name is what the server uses to tell devices apart.
        Activity splash = AppRun.launch("device-a");
        assertTrue(splash instanceof SplashScreenActivity);
        Activity[] next = new Activity[1];
        assertTrue(AppRun.await(() -> (next[0] = AppRun.next()) != null));

        assertTrue(next[0] instanceof MainActivity);
        AppRun.shown(next[0], R.id.menu_home);
        assertTrue(splash.isFinishing());
        assertEquals(1, AppRun.SERVER.userCount());
        // After a reset, the server gives the first device user id "1" and these setting values.
        String userId = ApiResources.user_id;
        assertEquals("1", userId);
        assertEquals(6, ApiResources.home_list_ads);
        assertEquals("3", ApiResources.video_swipe_ads_type);
        assertEquals("0", ApiResources.subscription);
        assertEquals("1", ApiResources.reels_status);

        // The same device keeps its user id; another gets a new one.
        AppRun.launch("device-a");
        // Relaunching as device-a keeps its id. device-b then gets a new one, making two users
        // after three launches.
        assertTrue(AppRun.await(() -> (next[0] = AppRun.next()) != null));
        AppRun.shown(next[0], R.id.menu_home);
        assertEquals(userId, ApiResources.user_id);
        AppRun.launch("device-b");
        assertTrue(AppRun.await(() -> (next[0] = AppRun.next()) != null));
        AppRun.shown(next[0], R.id.menu_home);
        assertNotEquals(userId, ApiResources.user_id);
        assertEquals(2, AppRun.SERVER.userCount());
    }

    @Test
    public void aCountThatIsNoNumberKeepsTheSplashOnWithoutACrash() {
        // "six" cannot be read as a number. The test requires no crash, a splash that is not
        // finishing, and no activity started.
        AppRun.SERVER.putSetting("home_list_ads", "six");
        Activity splash = AppRun.launch("device-d");
        // The device is registered and no call is outstanding, so the settings answer has been
        // handled.
        assertTrue(AppRun.await(() -> AppRun.SERVER.userCount() == 1 && AppRun.callsOut() == 0));
        // Idling the main looper runs any posted work that could still start the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertNull(AppRun.nextIntent());
    }

    @Test
    public void anotherVersionShowsTheUpdateGateAndItsButtonOpensTheUpdateUrl() {
        AppRun.SERVER.putSetting("version_code", "29");
        Activity splash = AppRun.launch("device-c");
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The gate cannot be cancelled, so the user cannot get past it without updating.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("A new version is out. Please update to go on.",
                ((TextView) dialog.findViewById(R.id.txtUpdatemsg)).getText().toString());
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.btnUpdate).performClick();
        Intent update = AppRun.nextIntent();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.alvimex.video", update.getDataString());
        // Only the update intent was started; the main screen never opened.
        assertTrue(AppRun.nextIntent() == null);
    }
}
