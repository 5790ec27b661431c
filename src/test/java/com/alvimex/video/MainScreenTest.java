/*
 * Drives MainActivity and WebviewActivity under Robolectric through the AppRun helper. The tests
 * check which fragment each bottom tab shows, which activity each tap or menu entry starts and
 * with which extras, how the home tab fills its lists from the server's answers, and how the grid
 * paging and the banner slider behave. setUp resets AppRun.SERVER and writes static ApiResources
 * settings that the screens read. Those statics are shared between tests, so each test sets any
 * value it changes before the activity that reads it is created. Activities that were started are
 * read back one at a time with AppRun.nextIntent, in the order they were fired.
 */
package com.alvimex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvimex.video.Adapter.HomeSliderAdapter;
import com.alvimex.video.Adapter.Item_video_adapter;
import com.alvimex.video.Util.ApiResources;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's tabs and reels button, its menu, and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Robolectric's application context, used to build intents that start activities directly and
     * to reach the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server is reset first so each test sees the same initial rows. The static
        // ApiResources fields keep their values across tests in one process, so they are rewritten
        // here before every test.
        AppRun.SERVER.reset();
        // reels_status "1" is what the first test expects to make the reels button visible.
        ApiResources.reels_status = "1";
        // home_list_ads 6 places the grid's ad slot after the sixth video, which the paging test
        // checks at position 6.
        ApiResources.home_list_ads = 6;
        // user_id "7" is the value whose getMd5Hash appears as the token in the banner form URL.
        ApiResources.user_id = "7";
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so a caller
     * must make sure the row is bound first, as the paging test does for position 7.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabsSwapFragmentsAndTheReelsButtonFollowsTheSetting() {
        MainActivity main = AppRun.main();
        // The home tab's fragment is the first one placed in flFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof Home_Fragment);
        AppRun.tab(main, R.id.menu_image);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof Image_Fragment);
        AppRun.tab(main, R.id.menu_text);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof Text_Fragment);

        View reels = main.findViewById(R.id.rlBtnReels);
        assertEquals(View.VISIBLE, reels.getVisibility());
        reels.performClick();
        assertEquals(ReelsActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());

        // The changed setting is checked on a second MainActivity from AppRun.main, not on the one
        // already running.
        ApiResources.reels_status = "0";
        assertEquals(View.GONE, AppRun.main().findViewById(R.id.rlBtnReels).getVisibility());
    }

    @Test
    public void menuOpensTheWebPagesRatingAndShare() {
        Activity main = AppRun.main();
        main.findViewById(R.id.imgMenu).performClick();
        // The menu is a Dialog, so it is taken as the latest dialog Robolectric recorded.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        menu.findViewById(R.id.menu_privacy_policy).performClick();
        // Choosing an entry dismisses the menu. The later entries are still clicked on the same
        // dialog's views after that.
        assertFalse(menu.isShowing());
        Intent web = AppRun.nextIntent();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Privacy Policy", web.getStringExtra("name"));
        assertEquals("https://app-pages.example/privacy-policy", web.getStringExtra("url"));
        menu.findViewById(R.id.menu_feedback).performClick();
        assertEquals("Feedback & Contact Us", AppRun.nextIntent().getStringExtra("name"));

        menu.findViewById(R.id.menu_rate_5_star).performClick();
        // Rating opens the Play Store page whose id is the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.alvimex.video", AppRun.nextIntent().getDataString());

        // Both share values are set before the click, and the shared text is the content and the
        // link joined by a newline, as the assertion below shows.
        ApiResources.share_content = "Share this";
        ApiResources.share_link = "https://store.example/app";
        menu.findViewById(R.id.menu_share_app).performClick();
        Intent chooser = AppRun.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share this\nhttps://store.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webViewShowsTheTitleAndLoadsTheUrl() {
        Activity web = AppRun.start(new Intent(app, WebviewActivity.class)
                .putExtra("name", "Terms and Conditions").putExtra("url", "https://app-pages.example/terms-and-conditions"));
        assertEquals("Terms and Conditions", ((TextView) web.findViewById(R.id.txtWebviewTitle)).getText().toString());
        // Robolectric's WebView shadow records the last URL passed to it, so no page is fetched.
        assertEquals("https://app-pages.example/terms-and-conditions", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.Goback).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void homeShowsTheServersRowsBannersAndGridAndOpensWhatIsTapped() {
        Activity main = AppRun.main();
        RecyclerView categories = main.findViewById(R.id.recyclerViewCategory);
        RecyclerView stories = main.findViewById(R.id.recyclerViewStory);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        ViewPager banners = main.findViewById(R.id.viewPager);
        // From the server's first answers the home tab shows 4 grid videos, 3 categories, 2
        // stories and 4 banners.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(2, stories.getAdapter().getItemCount());
        assertEquals(4, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewBanner).getVisibility());

        // The category at position 1 has id "2" and is named "Festival".
        tap(categories, 1);
        Intent category = AppRun.nextIntent();
        assertEquals(CategoryVideoActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("category_id"));
        assertEquals("Festival", category.getStringExtra("category_name"));

        // The grid item at position 1 is video "2" of category "2", opened with videoType "1".
        tap(grid, 1);
        Intent video = AppRun.nextIntent();
        assertEquals(SwipeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("id"));
        assertEquals("1", video.getStringExtra("videoType"));
        assertEquals("2", video.getStringExtra("categoryId"));

        banners.getChildAt(0).performClick();
        Intent statusVideo = AppRun.nextIntent();
        assertEquals(SwipeVideoActivity.class.getName(), statusVideo.getComponent().getClassName());
        // The first banner opens video "3" in the swipe screen. The second banner opens a web form
        // instead.
        assertEquals("3", statusVideo.getStringExtra("id"));
        banners.getChildAt(1).performClick();
        Intent form = AppRun.nextIntent();
        assertEquals(WebviewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://portal.example/Userform?token=8f14e45fceea167a5a36dedd4bea2543", form.getStringExtra("url"));
        // The token in the form URL is getMd5Hash of the user_id "7" that setUp sets.
        assertEquals("8f14e45fceea167a5a36dedd4bea2543", HomeSliderAdapter.getMd5Hash("7"));

        // The slider advances by itself: page 0 on the first tick, page 1 three seconds later.
        assertTrue(AppRun.await(() -> banners.getCurrentItem() == 1));
    }

    @Test
    public void homeGridLoadsTheNextPageAtTheBottomWithAnAdSlot() {
        Activity main = AppRun.main();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        // The scroll target is the content height minus the viewport height, which is the bottom
        // of the NestedScrollView. Reaching it is what asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // Eight videos and the ad slot after the sixth, which hides none of them.
        assertTrue(AppRun.await(() -> grid.getAdapter().getItemCount() == 9));
        // With home_list_ads 6, positions 0 to 5 are videos, 6 is the ad, and 7 and 8 hold the
        // seventh and eighth videos. View type 1 at position 5 is a video row.
        assertEquals(Item_video_adapter.ITEM_VIEW_TYPE_AD, grid.getAdapter().getItemViewType(6));
        assertEquals(1, grid.getAdapter().getItemViewType(5));
        // Rows below the fold are bound only after a layout pass, so the test waits for the holder
        // before tapping it.
        assertTrue(AppRun.await(() -> grid.findViewHolderForAdapterPosition(7) != null));
        tap(grid, 7);
        // The ad at position 6 shifts the videos down by one, so position 7 holds the video with
        // id "7".
        assertEquals("7", AppRun.nextIntent().getStringExtra("id"));
    }

    @Test
    public void tabsLeftBeforeTheirAnswersArriveLeaveTheShownTabWorking() {
        MainActivity main = AppRun.main();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // Each tab is left as soon as it has asked: no answer can come before it is gone.
        for (int tab : new int[]{R.id.menu_image, R.id.menu_text, R.id.menu_home, R.id.menu_image}) {
            tabs.setSelectedItemId(tab);
            // Running the pending transaction at once replaces the fragment right away, so each
            // tab is gone before its request can be answered.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // Waiting until no call is outstanding means every late answer has already been delivered
        // to a tab that is no longer shown.
        assertTrue(AppRun.await(() -> AppRun.callsOut() == 0));
        AppRun.shown(main, R.id.menu_image);
        // The image tab, shown last, still lists its own 2 categories.
        assertEquals(2, AppRun.count(main, R.id.recyclerViewCategory));
    }

    @Test
    public void theSliderStopsWithTheHomeTab() {
        MainActivity main = AppRun.main();
        ViewPager banners = main.findViewById(R.id.viewPager);
        AppRun.tab(main, R.id.menu_image);
        // The page that is current right after leaving the home tab.
        int shown = banners.getCurrentItem();
        // await is expected to return false, meaning the page never changes for the whole wait.
        assertFalse(AppRun.await(() -> banners.getCurrentItem() != shown));
    }

    @Test
    public void offlineHomeShowsTheNoInternetViewAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case for code that reads ConnectivityManager's
        // active network info.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = AppRun.start(new Intent(app, MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ln_no_internet).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mRotateloading).getVisibility());
        // A condition that never holds makes the app run for the full wait, so any request would
        // have had time to arrive.
        AppRun.await(() -> false);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The category list was never given an adapter, while the grid has one with no items.
        assertEquals(null, ((RecyclerView) main.findViewById(R.id.recyclerViewCategory)).getAdapter());
    }
}
