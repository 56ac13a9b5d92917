// Stand-in for the Google Mobile Ads type MediaContent (no fill, not the real SDK).
package com.google.android.gms.ads;

/** Media of a loaded native ad; no native ad ever loads here. */
public interface MediaContent {
}
