// Stand-in for Google Mobile Ads (an ad service that cannot be had here): only the members the app
// calls. No ad is ever served: loads report a LoadAdError to their callback, later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = Collections::emptyMap;
        AdLoadCallback.MAIN.post(() -> listener.onInitializationComplete(status));
    }
}
