// Stand-in for the Google Mobile Ads class AdSize (no fill, not the real SDK).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Plain banner height, in dp, used for the adaptive sizes. */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Fixed height here; the real SDK picks it per device.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }
}
