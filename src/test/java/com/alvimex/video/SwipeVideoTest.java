/*
 * Opens SwipeVideoActivity at a given video id, with videoType "1" and categoryId "1". The tests
 * check page texts and the heart icon, the current player, the view, like, download, share and
 * WhatsApp counters on AppRun.SERVER, paging at the end of the list, and the type-3 skip dialog.
 * setUp resets the server and sets user_id "7", under which the server records likes. It also
 * turns swipe and open ads off and the swipe banner ad on. The helpers read a page's views by
 * adapter position, so a page must be laid out before they are called.
 */
package com.alvimex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.video.Util.ApiResources;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The swipe video screen. */
@RunWith(RobolectricTestRunner.class)
public class SwipeVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SwipeVideoActivity screen;
    private RecyclerView pages;

    @Before
    public void setUp() throws Exception {
        AppRun.SERVER.reset();
        ApiResources.user_id = "7";
        ApiResources.ads_status = "1";
        ApiResources.subscription = "0";
        ApiResources.video_swipe_ads = "0";
        ApiResources.video_open_ads = "0";
        ApiResources.swipe_video_banner_ads = "1";
    }

    private void open() {
        open("3");
    }

    /**
     * Waits for the first four pages and a current player before any test reads a page.
     */
    private void open(String id) {
        screen = (SwipeVideoActivity) AppRun.start(new Intent(app, SwipeVideoActivity.class)
                .putExtra("id", id).putExtra("videoType", "1").putExtra("categoryId", "1"));
        pages = screen.findViewById(R.id.recyclerView);
        assertTrue(AppRun.await(() -> pages.getAdapter().getItemCount() == 4 && screen.current_player != null));
    }

    private View page(int position) {
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private int heart(int position) {
        // The resource id the like image's drawable was created from tells the empty heart from
        // the filled one.
        return shadowOf(((ImageView) page(position).findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsAtTheTappedVideoPlaysItAndCountsTheView() {
        open();
        assertEquals("3", text(0, R.id.txtname));
        // Video "3" starts with 9 likes and 25 views. Opening it raises the server's view count to
        // 26.
        assertEquals("9", text(0, R.id.txt_like_count));
        assertEquals("25", text(0, R.id.txt_view_count));
        assertEquals(R.drawable.icon_heart, heart(0));
        assertSame(screen.current_player, ((PlayerView) page(0).findViewById(R.id.playerview)).getPlayer());
        assertTrue(screen.current_player.getPlayWhenReady());
        assertTrue(AppRun.await(() -> AppRun.SERVER.videoCount("3", "view").equals("26")));
        // With swipe_video_banner_ads "1", the banner is placed as the single child of adView.
        assertEquals(1, ((RelativeLayout) screen.findViewById(R.id.adView)).getChildCount());

        // The spinner follows the player's state: the screen hears it before a listener added later.
        Player player = screen.current_player;
        View spinner = screen.findViewById(R.id.progress_bar);
        List<String> heard = new ArrayList<>();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                heard.add(state + ":" + spinner.getVisibility());
            }
        });
        // The spinner is hidden first, so VISIBLE can only come from the screen reacting to
        // BUFFERING before the test's own listener runs.
        spinner.setVisibility(View.GONE);
        // Stop then prepare forces the player through a new buffering state.
        player.stop();
        player.prepare();
        assertTrue(AppRun.await(() -> heard.contains(Player.STATE_BUFFERING + ":" + View.VISIBLE)));
    }

    @Test
    public void aPageChangePlaysThatVideoCountsItAndTheEndLoadsMore() {
        open();
        Player first = screen.current_player;
        // One page height moves to page 1, video "4", whose view count goes from 3 to 4.
        pages.scrollBy(0, pages.getHeight());
        assertTrue(AppRun.await(() -> screen.current_player != first));
        assertSame(screen.current_player, ((PlayerView) page(1).findViewById(R.id.playerview)).getPlayer());
        assertTrue(AppRun.await(() -> AppRun.SERVER.videoCount("4", "view").equals("4")));

        // Two more heights reach the fourth and last page, which loads the next four, giving 8.
        // Page 7 then shows video "10".
        pages.scrollBy(0, 2 * pages.getHeight());
        assertTrue(AppRun.await(() -> pages.getAdapter().getItemCount() == 8));
        pages.scrollToPosition(7);
        AppRun.await(() -> true);
        assertEquals("10", text(7, R.id.txtname));
    }

    @Test
    public void scrollingAtTheEndWhileThePageLoadsAsksForItOnce() {
        // The list starts at video "1", so its second page has eight results in all.
        open("1");
        pages.scrollBy(0, 3 * pages.getHeight());
        // Off the end and back before page 2 answers: page 3 is not asked for yet.
        pages.scrollBy(0, -1);
        pages.scrollBy(0, 1);
        assertTrue(AppRun.await(() -> pages.getAdapter().getItemCount() == 8));
        // await returning false means the count never grew past 8, so page 3 was never asked for.
        assertFalse(AppRun.await(() -> pages.getAdapter().getItemCount() > 8));
    }

    @Test
    public void likeThenUnlikeChangesTheCountTheHeartAndTheServer() {
        open();
        // The count and heart change at once, 9 to 10 and filled. The server then records the like
        // for user "7" on video "3".
        page(0).findViewById(R.id.btn_like).performClick();
        AppRun.await(() -> true);
        assertEquals("10", text(0, R.id.txt_like_count));
        assertEquals(R.drawable.icon_heart_fill, heart(0));
        assertTrue(AppRun.await(() -> AppRun.SERVER.isLiked("7", "3")));
        assertEquals("10", AppRun.SERVER.videoCount("3", "like"));

        // The second click reverses it: 10 back to 9, the empty heart, and the like removed on the
        // server.
        page(0).findViewById(R.id.btn_like).performClick();
        AppRun.await(() -> true);
        assertEquals("9", text(0, R.id.txt_like_count));
        assertEquals(R.drawable.icon_heart, heart(0));
        assertTrue(AppRun.await(() -> !AppRun.SERVER.isLiked("7", "3")));
        assertEquals("9", AppRun.SERVER.videoCount("3", "like"));
    }

    @Test
    public void downloadWritesTheVideoOnceAndSharesAreCounted() throws Exception {
        AppRun.grantStorage();
        AppRun.shareTarget("video/*");
        open();

        page(0).findViewById(R.id.btn_download).performClick();
        // The download count goes from 5 to 6, and the file is saved as 3.mp4.
        assertTrue(AppRun.await(() -> AppRun.SERVER.videoCount("3", "download").equals("6")));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/media/clip.mp4")),
                Files.readAllBytes(AppRun.downloaded("3.mp4").toPath()));

        page(0).findViewById(R.id.btn_share).performClick();
        Intent share = AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(AppRun.await(() -> AppRun.SERVER.videoCount("3", "share").equals("3")));
        page(0).findViewById(R.id.btn_whatsapp).performClick();
        // The WhatsApp button targets the com.whatsapp package, and wp_share goes from 4 to 5.
        assertEquals("com.whatsapp", ((Intent) AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertTrue(AppRun.await(() -> AppRun.SERVER.videoCount("3", "wp_share").equals("5")));
        // The download count is still 6, so neither share counted another download.
        assertEquals("6", AppRun.SERVER.videoCount("3", "download"));
    }

    @Test
    public void typeThreeShowsTheSkipDialogWithItsCountdownThenARewardedTurn() {
        // Type "3" with video_swipe_r_ads_count 1 and its temp counter at 0: opening is expected
        // to show the skip dialog and raise the temp counter to 1.
        ApiResources.video_swipe_ads = "1";
        ApiResources.video_swipe_ads_type = "3";
        ApiResources.video_swipe_ads_count = 0;
        ApiResources.video_swipe_ads_count_temp = 0;
        ApiResources.video_swipe_r_ads_count = 1;
        ApiResources.video_swipe_r_ads_count_temp = 0;
        open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View skip = ShadowDialog.getLatestDialog().findViewById(R.id.lrSkipsAdsDone);
        // The skip button stays hidden while the countdown runs.
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(1, ApiResources.video_swipe_r_ads_count_temp);

        // Ten seconds of main-looper time end the countdown at "0s" and show the skip button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("0s", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_skip_sec)).getText().toString());
        skip.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After the skip, the next page turn resets the temp counter to 0 and shows no new dialog.
        pages.scrollBy(0, pages.getHeight());
        AppRun.await(() -> true);
        assertEquals(0, ApiResources.video_swipe_r_ads_count_temp);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
