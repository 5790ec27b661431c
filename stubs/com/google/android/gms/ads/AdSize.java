// Stand-in for Google Mobile Ads (an ad service that cannot be had here): only the members the app
// calls. No ad is ever served: loads report a LoadAdError to their callback, later on the main looper.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
