// Stand-in for the Google Mobile Ads mediation class AdMobAdapter (no fill, not the real SDK).
package com.google.ads.mediation.admob;

/** Only used as a key for AdRequest.Builder.addNetworkExtrasBundle. */
public class AdMobAdapter {
    private AdMobAdapter() {
    }
}
