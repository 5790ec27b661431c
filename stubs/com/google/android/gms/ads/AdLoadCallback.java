// Stand-in for Google Mobile Ads (an ad service that cannot be had here): only the members the app
// calls. No ad is ever served: loads report a LoadAdError to their callback, later on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** What every load gets here: the failure, later on the main looper as the service answers. */
    public static void reportNoFill(AdLoadCallback<?> callback) {
        MAIN.post(() -> callback.onAdFailedToLoad(
                new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad can be had here", "stand-in")));
    }
}
