/*
 * Creates a standard-size banner AdView with ApiResources.admob_b_id, requests an ad and adds the
 * view to the given container.
 */
package com.alvimex.video.Util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    public static void ShowBannerAds(Context context, RelativeLayout adsContainer) {
        AdView mAdView = new AdView(context);
        // Size and ad unit id are both set before loadAd, because the AdView needs them before it
        // makes a request.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ApiResources.admob_b_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adsContainer.addView(mAdView);
    }
}
