// Stand-in for the Meta Audience Network class NativeAdBase (no fill, not the real SDK).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
