// Stand-in for the Google Mobile Ads type OnInitializationCompleteListener (no fill, not the real SDK).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
