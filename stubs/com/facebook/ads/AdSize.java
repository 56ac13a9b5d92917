// Stand-in for the Meta Audience Network class AdSize (not the real SDK).
package com.facebook.ads;

public enum AdSize {
    /**
     * Only two sizes; the SDK also has BANNER_HEIGHT_90.
     */
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
