/*
 * Runs ReelsActivity under Robolectric against AppRun.SERVER. It checks what each reel shows,
 * which player plays, the store link and the shared download, pausing, player release when the
 * screen is left, paging, and the swipe-ad dialog. setUp resets the server and turns every reels
 * ad setting off while ads_status stays on, so a test that wants an ad turns on only its own
 * setting before open starts the screen. open stores the screen and its list in fields, and reel
 * reads view holders from them.
 */
package com.alvimex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.video.Adapter.Exo_video_adapter;
import com.alvimex.video.Util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

/** Reels. */
@RunWith(RobolectricTestRunner.class)
public class ReelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; reel and the tests read the list through these fields.
     */
    private Activity screen;
    private RecyclerView reels;

    @Before
    public void setUp() throws Exception {
        AppRun.SERVER.reset();
        ApiResources.ads_status = "1";
        ApiResources.subscription = "0";
        ApiResources.reels_open_ads = "0";
        ApiResources.reels_swipe_ads = "0";
        ApiResources.reels_download_ads = "0";
    }

    private Exo_video_adapter open() {
        screen = AppRun.start(new Intent(app, ReelsActivity.class));
        reels = screen.findViewById(R.id.recyclerView);
        Exo_video_adapter adapter = (Exo_video_adapter) reels.getAdapter();
        // The first page holds four reels, and the adapter must have chosen a current player
        // before any test reads a holder or the player.
        assertTrue(AppRun.await(() -> adapter.getItemCount() == 4 && adapter.currentPlayer != null));
        return adapter;
    }

    private Exo_video_adapter.ViewHolder reel(int position) {
        // Returns null for a reel that is not laid out.
        return (Exo_video_adapter.ViewHolder) reels.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsTheServersReelsPlaysTheFirstAndSharesItsDownload() throws Exception {
        Exo_video_adapter adapter = open();
        assertEquals("Dance", reel(0).txtname.getText().toString());
        assertEquals("@asha", reel(0).txt_username.getText().toString());
        assertEquals("120", reel(0).txt_like.getText().toString());
        // The first reel's own player is the current one, and it is set to play.
        assertSame(reel(0).exoPlayer, adapter.currentPlayer);
        assertTrue(adapter.currentPlayer.getPlayWhenReady());

        reel(0).btn_download_app.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.reels", AppRun.nextIntent().getDataString());

        AppRun.grantStorage();
        AppRun.shareTarget("video/*");
        // Snapshot of the fetch-download threads alive before the share, so the last check can
        // tell whether the share's own downloader has ended.
        Set<Thread> workers = AppRun.threads("fetch-download");
        reel(0).btn_share.performClick();
        Intent[] chooser = new Intent[1];
        // The chooser is awaited rather than read at once, because the share comes after the
        // download.
        assertTrue(AppRun.await(() -> (chooser[0] = AppRun.nextIntent()) != null));
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.alvimex.video.fileprovider/downloads/VideoStatus/Reels_1.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The downloaded file must match the server's clip byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/media/clip.mp4")),
                Files.readAllBytes(AppRun.downloaded("Reels_1.mp4").toPath()));
        // The share's downloader ended with its download.
        assertTrue(AppRun.await(() -> workers.containsAll(AppRun.threads("fetch-download"))));
    }

    @Test
    public void aReelPausedByItsControlsStaysPausedWhileTheListMovesWithinIt() {
        Exo_video_adapter adapter = open();
        // The controller must be shown for its pause button to be clickable.
        reel(0).playerView.showController();
        reel(0).playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        assertFalse(adapter.currentPlayer.getPlayWhenReady());
        // A small scroll down and back keeps reel 0 in place; the scroll must not make the current
        // player play again.
        reels.scrollBy(0, 10);
        reels.scrollBy(0, -10);
        AppRun.await(() -> true);
        assertSame(reel(0).exoPlayer, adapter.currentPlayer);
        assertFalse(adapter.currentPlayer.getPlayWhenReady());
    }

    @Test
    public void leavingTheScreenReleasesEveryReelsPlayer() {
        // Playback threads are snapshotted before opening. Opening adds at least one, and after
        // closing none of the new ones may remain.
        Set<Thread> players = AppRun.threads("ExoPlayer:Playback");
        open();
        assertFalse(players.containsAll(AppRun.threads("ExoPlayer:Playback")));
        AppRun.close(screen);
        assertTrue(AppRun.await(() -> players.containsAll(AppRun.threads("ExoPlayer:Playback"))));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() {
        open();
        // Three screen heights reach the fourth and last reel, which asks for the next page. That
        // page adds one reel, giving 5.
        reels.scrollBy(0, 3 * reels.getHeight());
        assertTrue(AppRun.await(() -> reels.getAdapter().getItemCount() == 5));
    }

    @Test
    public void swipeTypeThreeFollowsTheReelsSettings() {
        // Type "3" with reels_swipe_r_ads_count 1 and its temp counter at 0: opening is expected
        // to raise the temp counter to 1 and show a dialog with the skip area visible.
        ApiResources.reels_swipe_ads = "1";
        ApiResources.reels_swipe_ads_type = "3";
        ApiResources.reels_swipe_ads_count = 0;
        ApiResources.reels_swipe_ads_count_temp = 0;
        ApiResources.reels_swipe_r_ads_count = 1;
        ApiResources.reels_swipe_r_ads_count_temp = 0;
        ApiResources.video_swipe_r_ads_count = 0;
        open();
        assertEquals(1, ApiResources.reels_swipe_r_ads_count_temp);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.lrSkipsAds).getVisibility());
    }
}
