/*
 * Loads ad-library interstitial, banner, square and native ads for a given unit id and places them
 * in views the caller supplies. All interstitial loaders share the static slot interstitialAds. A
 * successful load stores the ad there and attaches a full-screen callback that clears the slot
 * when the ad is dismissed or fails to show; a failed load clears it too. Banner, square and
 * native loaders replace a container's children with a new ad view and hide the placeholder text
 * on both success and failure. A null unit id makes the banner loaders only hide the placeholder,
 * while the interstitial and native loaders call MyApp.loadAdConfig instead.
 */
package ads.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

public class AdManager {
    public static InterstitialAd mInterstitialAd;
    private static Context context;
    private static Activity activity;
    /**
     * Holds at most one interstitial at a time. A newer successful load overwrites it, and any
     * failed load wipes it, even one that was loaded earlier and not yet shown.
     */
    public static InterstitialAd interstitialAds;
    public static AdLoader.Builder adBuilder;
    public static String adBannerId;
    public static ProgressDialog progressDialog;

    /**
     * Writes the static field shared by the whole class, so each new instance replaces the context
     * held for every caller.
     */
    public AdManager(Context context) {
        AdManager.context = context;
    }

    /**
     * Returns null before any load succeeds, and again after the held ad is dismissed, fails to
     * show, or a later load fails.
     */
    public static InterstitialAd getAd() {
        return interstitialAds;
    }

    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, which the adaptive size call expects. For
        // example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /*
     *
     * Load Interstitial Ads
     * */

    public static void initInterstitialAds(Activity activity, String adMobInterstitial) {
        // Only loads the ad. It then waits in interstitialAds until showInterstitialBack or getAd
        // is used.
        try {
            if (adMobInterstitial != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, adMobInterstitial, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitialAds = interstitialAd;
                        // A shown ad is used up: drop it once it is dismissed or fails to show.
                        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAds = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAds = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        // A failed load also drops any earlier ad still waiting in the slot.
                        interstitialAds = null;
                    }
                });
            } else {
                // With a null id no request is made, and interstitialAds keeps whatever it already
                // held.
                MyApp.loadAdConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the slot is empty. What follows a dismissal depends on which loader filled
     * the slot, since each attaches its own callback: an ad from loadInterstitialAds, for example,
     * starts that call's intent when closed.
     */
    public static void showInterstitialBack(Activity activity) {
        if (interstitialAds != null) {
            interstitialAds.show(activity);
        }
    }

    /*
     *
     * Load Interstitial Ads
     * */
    public static void loadInterstitialAdsWithShowing(Activity activity, Intent intent, boolean isFinish, boolean isFinishStartActivity, String id) {
        Bundle extras = new Bundle();
        // This variant shows the ad as soon as it loads, so the user sees it after however long
        // the load takes. Navigation waits for the dismissal or failure callbacks.
        if (id != null) {
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            InterstitialAd.load(activity, id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    interstitialAds = interstitialAd;
                    interstitialAds.show(activity);
                    interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAds = null;
                            // The flags choose the navigation. If isFinishStartActivity is true,
                            // this activity only finishes, and intent and isFinish are ignored.
                            // Otherwise intent is started, and isFinish also closes this activity.
                            // For example, isFinish=true with isFinishStartActivity=false opens
                            // the next screen and closes the current one.
                            if (!isFinishStartActivity) {
                                activity.startActivity(intent);
                                if (isFinish) {
                                    activity.finish();
                                }
                            } else {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // On a failed show the user moves on as on dismissal.
                            onAdDismissedFullScreenContent();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAds = null;

                    // Without an ad the same flag choice applies: finish at once, or start intent
                    // after a delay and also finish if isFinish is set.
                    if (isFinishStartActivity) {
                        activity.finish();
                    } else {

                        // The 2000 ms wait runs on the looper of the thread handling this
                        // callback. The activity is used when it fires, even if it was closed in
                        // the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                activity.startActivity(intent);
                                if (isFinish) {
                                    activity.finish();
                                }
                            }
                        }, 2000);
                    }

                }
            });
        } else {
            MyApp.loadAdConfig();
        }
    }

    public static void loadInterstitialAds(Activity activity, Intent intent, boolean isFinish, boolean isFinishStartActivity, String id) {
        Bundle extras = new Bundle();
        if (id != null) {
            // The extras bundle is empty, so this request is built the same way as the plain
            // requests elsewhere in the class.
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            InterstitialAd.load(activity, id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                    // Unlike loadInterstitialAdsWithShowing, this only preloads. Intent and flags
                    // are captured in the callback and acted on only when the ad, shown later
                    // through showInterstitialBack or getAd, is dismissed or fails to show. A
                    // later load overwrites the slot, so only the most recent successful load's
                    // intent is ever used.
                    interstitialAds = interstitialAd;
                    interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAds = null;
                            if (!isFinishStartActivity) {
                                activity.startActivity(intent);
                                if (isFinish) {
                                    activity.finish();
                                }
                            } else {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // On a failed show the user moves on as on dismissal.
                            onAdDismissedFullScreenContent();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadAdError.getMessage();
                    // A failed load navigates nowhere, so the intent from this call is never
                    // started in that case.
                    interstitialAds = null;
                }
            });
        } else {
            MyApp.loadAdConfig();
        }
    }

    /*
     *
     * Load Banner Ads
     * */
    public static void loadBannerAd(Activity activity, TextView tvBannerPlaceholder, ViewGroup adContainer, String adMobBanner) {
        // An exception during setup is printed and swallowed, and the placeholder stays as it was.
        try {
            if (adMobBanner != null) {
                AdView mAdView = new AdView(activity);
                // The width is the full screen width from getAdSize, so the banner spans the
                // display in the current orientation.
                mAdView.setAdSize(getAdSize(activity));
                mAdView.setAdUnitId(adMobBanner);
                // The view stays GONE until onAdLoaded, so a failed load leaves the container
                // showing nothing once the placeholder is hidden.
                mAdView.setVisibility(View.GONE);
                // Clearing the container first means a repeated call replaces the banner rather
                // than stacking a second one.
                adContainer.removeAllViews();
                adContainer.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();

                //Register a callback to know if a banner ad has failed to load
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        tvBannerPlaceholder.setVisibility(View.GONE);
                        loadAdError.getMessage();
                    }

                    @Override
                    public void onAdLoaded() {
                        tvBannerPlaceholder.setVisibility(View.GONE);
                        mAdView.setVisibility(View.VISIBLE);
                        // The container itself is made visible only here, so it can start hidden
                        // and appear only when an ad has actually loaded.
                        adContainer.setVisibility(View.VISIBLE);
                    }
                });

                String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String deviceId = AppUtils.md5(android_id).toUpperCase();
                mAdView.loadAd(adRequest);
            } else {
                tvBannerPlaceholder.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     *
     * Load Banner Ads
     * */
    public static void loadDynamicAdaptiveBanner(Activity activity, TextView tvBannerPlaceholder, ViewGroup adContainer, String adMobBanner) {
        if (adMobBanner != null) {
            // Requests an inline adaptive size for a fixed 320 dp width instead of the screen
            // width used by getAdSize; the library picks the height for the current orientation.
            AdSize adaptiveSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, 320);
            // Unlike loadBannerAd, the view is not set GONE first and there is no try block, so
            // exceptions during setup reach the caller.
            AdView adView = new AdView(activity);
            adView.setAdUnitId(adMobBanner);
            adView.setAdSize(adaptiveSize);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    tvBannerPlaceholder.setVisibility(View.GONE);
                    loadAdError.getMessage();
                }

                @Override
                public void onAdLoaded() {
                    tvBannerPlaceholder.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

            String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = AppUtils.md5(android_id).toUpperCase();
            adView.loadAd(adRequest);
        } else {
            tvBannerPlaceholder.setVisibility(View.GONE);
        }

    }

    /*
     *
     * Load Native Ads
     * */
    public static void loadNativeAd(Activity activity, TextView tv, ViewGroup frameLayout, String aNative) {
        if (aNative != null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, aNative);

            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // An ad that arrives after the activity is destroyed, finishing or
                            // being recreated is destroyed unshown, so no view is inflated into a
                            // window that is going away.
                            if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                                unifiedNativeAd.destroy();
                                return;
                            }

                            // Inflated with no parent, so the card gets its final layout params
                            // only when it is added to frameLayout below.
                            CardView adCardView = (CardView) activity.getLayoutInflater().inflate(R.layout.native_ad_admob,
                                    null);
                            NativeAdView adView = adCardView.findViewById(R.id.ad_view);

                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            // The ad this container showed before is replaced, so it is destroyed.
                            if (frameLayout.getTag() instanceof NativeAd) {
                                ((NativeAd) frameLayout.getTag()).destroy();
                            }
                            frameLayout.setTag(unifiedNativeAd);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adCardView);
                            tv.setVisibility(View.GONE);
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    });

            // Default video options are passed explicitly.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader =
                    builder.withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load hides the placeholder but leaves frameLayout's
                                    // visibility and any ad it already shows unchanged.
                                    tv.setVisibility(View.GONE);
                                    loadAdError.toString();
                                }
                            })
                            .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            MyApp.loadAdConfig();
        }

    }

    /*
     *
     * Populate Native Ad View
     * */
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Asset views are registered before content is set, and setNativeAd comes last, after the
        // view is filled. The native_ad_admob layout must contain every id looked up here, because
        // the getters and casts below assume each view exists.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing media or icon collapses with GONE, while a missing body or call-to-action uses
        // INVISIBLE, so those two keep their space in the layout.
        if (nativeAd.getMediaContent() == null) {
            adView.getMediaView().setVisibility(View.GONE);
        } else {
            adView.getMediaView().setVisibility(View.VISIBLE);
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /*
     *
     * Load Square Banners
     * */
    public static void loadSquareBannerAd(Activity activity, TextView tvBannerPlaceholder, ViewGroup adContainer, String adUnitId) {
        // A null id only hides the placeholder and leaves the container untouched.
        if (adUnitId != null) {
            AdView adView = new AdView(activity);
            // Uses a fixed 300x250 dp size regardless of screen width. Otherwise it follows
            // loadBannerAd, but without a try block, so setup exceptions reach the caller.
            adView.setAdSize(new AdSize(300, 250));
            adView.setAdUnitId(adUnitId);
            adView.setVisibility(View.GONE);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    tvBannerPlaceholder.setVisibility(View.GONE);
                    loadAdError.getMessage();
                }

                @Override
                public void onAdLoaded() {
                    tvBannerPlaceholder.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

            String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = AppUtils.md5(android_id).toUpperCase();
            adView.loadAd(adRequest);
        } else {
            tvBannerPlaceholder.setVisibility(View.GONE);
        }

    }

}
