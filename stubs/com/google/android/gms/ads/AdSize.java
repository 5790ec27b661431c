// Stand-in for Google Mobile Ads (an ad service that cannot be had here): only the members the app
// calls. No ad is ever served: loads report a LoadAdError to their callback, later on the main looper.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
