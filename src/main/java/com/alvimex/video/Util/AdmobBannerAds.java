/*
 * Creates a medium-rectangle AdView using ApiResources.admob_b_id, requests an ad and adds the
 * view to the given container.
 */
package com.alvimex.video.Util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerAds {

    public static void ShowBannerAds(Context context, RelativeLayout adsContainer) {
        // A new AdView is made on every call, so calling this twice for one container adds two
        // ads.
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(ApiResources.admob_b_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adsContainer.addView(mAdView);
    }
}
