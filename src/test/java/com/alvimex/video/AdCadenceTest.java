/*
 * Opens ImageViewActivity through AppRun and reads its private ad fields by reflection to tell
 * which ad it requested, with the cadence set in ApiResources statics. Because those statics
 * outlive each test, setUp resets the stub server and every counter first.
 */
package com.alvimex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.alvimex.video.Util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The ad cadence the screens share, and the two settings that keep every ad away. */
@RunWith(RobolectricTestRunner.class)
public class AdCadenceTest {

    @Before
    public void setUp() throws Exception {
        AppRun.SERVER.reset();
        ApiResources.ads_status = "1";
        ApiResources.subscription = "0";
        ApiResources.image_open_ads = "1";
        // A count of 1 with a temp of 0 means an ad comes on every second open.
        ApiResources.image_open_ads_count = 1;
        ApiResources.image_open_ads_count_temp = 0;
        ApiResources.image_open_r_ads_count = 1;
        ApiResources.image_open_r_ads_count_temp = 0;
    }

    /** Opens the image view and names the ad it asked for: "interstitial", "rewarded" or "none". */
    private static String openImage() {
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("id", "1").putExtra("image", AppRun.SERVER.appUrl() + "media/placeholder.png"));
        AppRun.imageShown(screen);
        boolean interstitial = ReflectionHelpers.getField(screen, "admobInterstitialAd") != null;
        boolean rewarded = ReflectionHelpers.getField(screen, "admobRewarded") != null;
        // Interstitial is tested first, so a screen that requested both reports interstitial.
        return interstitial ? "interstitial" : rewarded ? "rewarded" : "none";
    }

    @Test
    public void typeZeroSkipsCountTurnsThenAlternatesInterstitialsWithARewardedOne() {
        ApiResources.image_open_ads_type = "0";
        // Trace with both counts at 1: open one shows nothing, open two an interstitial and the
        // rewarded counter reaches 1, open three nothing, open four the rewarded ad, after which
        // both counters are back at 0.
        assertEquals("none", openImage());
        assertEquals("interstitial", openImage());
        assertEquals(1, ApiResources.image_open_r_ads_count_temp);
        assertEquals("none", openImage());
        assertEquals("rewarded", openImage());
        assertEquals(0, ApiResources.image_open_r_ads_count_temp);
        assertEquals(0, ApiResources.image_open_ads_count_temp);
    }

    @Test
    public void otherTypesAlwaysTakeTheRewardedAd() {
        ApiResources.image_open_ads_type = "1";
        // With count 0 no open is skipped, and type 1 asks for the rewarded ad each time without
        // advancing its counter.
        ApiResources.image_open_ads_count = 0;
        assertEquals("rewarded", openImage());
        assertEquals("rewarded", openImage());
        assertEquals(0, ApiResources.image_open_r_ads_count_temp);
    }

    @Test
    public void adsOffOrASubscriptionKeepEveryAdAway() {
        ApiResources.image_open_ads_type = "0";
        ApiResources.image_open_ads_count = 0;
        ApiResources.swipe_video_banner_ads = "1";
        // The pairs are ads off without a subscription and ads on with one; each must keep the
        // image ads, the swipe banner and the swipe rewarded ad away.
        for (String[] setting : new String[][]{{"0", "0"}, {"1", "1"}}) {
            ApiResources.ads_status = setting[0];
            ApiResources.subscription = setting[1];
            assertEquals("none", openImage());
            assertEquals(0, ApiResources.image_open_r_ads_count_temp);
            Activity swipe = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SwipeVideoActivity.class)
                    .putExtra("id", "1").putExtra("videoType", "1").putExtra("categoryId", "1"));
            // Waiting for the video list lets the screen finish its setup before the banner
            // container is checked.
            assertTrue(AppRun.await(() -> AppRun.count(swipe, R.id.recyclerView) > 0));
            assertEquals(0, ((RelativeLayout) swipe.findViewById(R.id.adView)).getChildCount());
            assertNull(ReflectionHelpers.getField(swipe, "admobRewarded"));
        }
        // With both switches back, the same settings give an interstitial, so the empty results
        // above came from the switches.
        ApiResources.ads_status = "1";
        ApiResources.subscription = "0";
        assertEquals("interstitial", openImage());
    }
}
