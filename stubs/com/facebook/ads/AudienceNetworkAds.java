// Stand-in for the Meta Audience Network class AudienceNetworkAds (no fill, not the real SDK).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /** Does no work. */
    public static void initialize(Context context) {
    }
}
