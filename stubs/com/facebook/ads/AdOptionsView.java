// Stand-in for the Meta Audience Network class AdOptionsView (no fill, not the real SDK).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain, empty FrameLayout. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        // Both ad arguments are ignored.
        super(context);
    }
}
