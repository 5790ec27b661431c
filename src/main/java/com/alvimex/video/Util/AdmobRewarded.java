/*
 * Loads a rewarded ad with ApiResources.admob_r_id inside the constructor and shows it as soon as
 * it loads. The caller hears onFailure when loading or showing fails, and onSuccess only when the
 * user earns the reward through the show listener. Dismissing the ad clears mRewardedAd but sends
 * no callback, so an ad closed without a reward reports nothing to the caller.
 */
package com.alvimex.video.Util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewarded {

    private RewardedAd mRewardedAd;

    public AdmobRewarded(Activity activity, AdmobRewardedCallback callback) {

        final AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, ApiResources.admob_r_id, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Cleared so that no ad reference is held after a failed load.
                mRewardedAd = null;

                callback.onFailure();
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;

                // Registered before show(), as in AdmobInterstitial, so that a show failure
                // reaches the caller.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        callback.onFailure();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mRewardedAd = null;
                    }
                });
                // The reward listener passed here, not the dismissal, is what triggers onSuccess.
                mRewardedAd.show(activity, rewardItem -> callback.onSuccess());
            }
        });
    }

    public interface AdmobRewardedCallback {
        void onSuccess();

        void onFailure();
    }
}
