/*
 * Test double for an interstitial ad whose show() does nothing but report a failure to show
 * through the FullScreenContentCallback given in the constructor or the setter.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** A loaded interstitial that fails to show, as one already shown or expired does. */
public class FailedShowAd extends InterstitialAd {
    private FullScreenContentCallback callback;

    public FailedShowAd() {
    }

    public FailedShowAd(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        // A callback must be set before show is called, or this line throws a
        // NullPointerException.
        callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
    }
}
