/*
 * Loads an interstitial ad with ApiResources.admob_i_id inside the constructor and shows it as
 * soon as it loads, so the caller does nothing after constructing. Results reach
 * AdmobInterstitialCallback: onFailure when loading or showing fails, and onSuccess once the user
 * dismisses a shown ad. The admobInterstitialAd field holds the ad only while it is loaded and is
 * cleared on each of these outcomes.
 */
package com.alvimex.video.Util;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitial {

    /**
     * Written only from the load and full-screen callbacks and never read from outside the class.
     */
    private InterstitialAd admobInterstitialAd;

    public AdmobInterstitial(Activity activity, AdmobInterstitialCallback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, ApiResources.admob_i_id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                admobInterstitialAd = null;
                callback.onFailure();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);

                admobInterstitialAd = ad;

                // The full-screen callback is registered before show, so a failure to show or a
                // dismissal reaches the caller.
                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        admobInterstitialAd = null;
                        callback.onFailure();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    // onSuccess comes only after dismissal, so the caller resumes once the ad has
                    // left the screen.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();

                        admobInterstitialAd = null;
                        callback.onSuccess();
                    }
                });

                // The ad is shown directly from onAdLoaded, so the caller has no step between
                // loading and display.
                admobInterstitialAd.show(activity);
            }
        });
    }

    public interface AdmobInterstitialCallback {
        void onSuccess();

        void onFailure();
    }
}
