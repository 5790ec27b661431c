/*
 * Creates a medium-rectangle AdView with its own unit id, ApiResources.admob_m_id, loads an ad and
 * adds the view to the container.
 */
package com.alvimex.video.Util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PopBannerAds {

    public static void ShowBannerAds(Context context, RelativeLayout adsContainer) {
        // Each call adds a new AdView, and nothing here removes earlier ones from the container.
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(ApiResources.admob_m_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adsContainer.addView(mAdView);
    }
}
