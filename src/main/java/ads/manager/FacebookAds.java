/*
 * Loads Audience Network ads into an activity or into views that the caller supplies. An
 * interstitial is shown as soon as it loads. Its dismissal, or a load error, leads into proceed,
 * which either opens the next screen or only closes the current one. Banners and the square native
 * ad go into containers that the caller supplies. The banner code hides the caller's placeholder
 * text once loading ends, whether it succeeds or fails.
 */
package ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import ads.settings.NativeAdBinder;

/**
 * Static helpers for Audience Network ads, the twin of AdManager. The interstitial sits in one
 * static field that the screens load into and show from.
 */
public class FacebookAds {
    /**
     * Replaced on every fbInterstitialAdWithShowing call; the load callback shows the ad through
     * this field, not through its ad argument.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Loads an interstitial and shows it once loaded; on dismissal starts intent (finishing the
     * caller if isFinish), or only finishes the caller if isFinishStartActivity. A failed load moves
     * on the same way after 2000 ms, as AdManager does.
     */
    public static void fbInterstitialAdWithShowing(Activity activity, Intent intent, boolean isFinish, boolean isFinishStartActivity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Proceeding only after dismissal keeps the next screen from opening until the
                // user closes the ad.
                proceed(activity, intent, isFinish, isFinishStartActivity);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adError.getErrorMessage();
                // On a failed load the same proceed runs after a 2000 ms delay; nothing retries
                // the load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proceed(activity, intent, isFinish, isFinishStartActivity);
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * isFinishStartActivity takes priority: when it is true the caller only finishes and intent is
     * ignored. Otherwise intent starts, and isFinish decides whether the caller closes too. For
     * example, isFinish true with isFinishStartActivity false opens the next screen and finishes
     * the caller, while both false opens it and leaves the caller in the back stack.
     */
    private static void proceed(Activity activity, Intent intent, boolean isFinish, boolean isFinishStartActivity) {
        if (!isFinishStartActivity) {
            activity.startActivity(intent);
            if (isFinish) {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    public static void loadFBBannerAd(Activity activity, TextView placeholder, ViewGroup container, String placementId) {
        loadBanner(activity, placeholder, container, placementId, AdSize.BANNER_HEIGHT_50);
    }

    public static void loadFBSquareBannerAd(Activity activity, TextView placeholder, ViewGroup container, String placementId) {
        loadBanner(activity, placeholder, container, placementId, AdSize.RECTANGLE_HEIGHT_250);
    }

    /**
     * The container is emptied and holds the new AdView before the load starts, but it becomes
     * VISIBLE only on success. On error only the placeholder is hidden, and the container's
     * visibility stays as the caller set it.
     */
    private static void loadBanner(Activity activity, TextView placeholder, ViewGroup container, String placementId, AdSize size) {
        AdView adView = new AdView(activity, placementId, size);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                placeholder.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * NativeAdBinder acts as the load listener and is given the layout and placeholder; the load
     * asks for all media to be cached.
     */
    public static void load_common_square_fb_nativeAd(Activity activity, TextView placeholder, NativeAdLayout layout, String placementId) {
        NativeAd nativeAd = new NativeAd(activity, placementId);
        NativeAdBinder binder = new NativeAdBinder(layout, placeholder, nativeAd, activity);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(binder).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
    }
}
