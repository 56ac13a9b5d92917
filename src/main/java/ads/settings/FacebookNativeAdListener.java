/*
 * Fills a NativeAdLayout with a Facebook native ad once that ad loads, and hides both the layout
 * and the loading text if loading fails. The listener holds the layout, the loading label, the
 * NativeAd it was created for and the host activity. onAdLoaded checks that the callback concerns
 * that same ad, then reuses the layout's existing content or inflates a template into it, binds
 * the ad's text fields and registers the content for clicks. The click, impression and
 * media-download callbacks are left empty.
 */
package ads.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import java.util.ArrayList;

public class FacebookNativeAdListener implements NativeAdListener {
    
    public final NativeAdLayout adLayout;
    public final TextView loadingView;
    public final NativeAd nativeAd;
    public final Activity activity;

    public FacebookNativeAdListener(final NativeAdLayout adLayout,
                                    final TextView loadingView,
                                    final NativeAd nativeAd,
                                    final Activity activity) {
        this.adLayout = adLayout;
        this.loadingView = loadingView;
        this.nativeAd = nativeAd;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any other ad instance, and does nothing if no ad was supplied.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        // The loading text gives way to the ad layout before binding starts.
        loadingView.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        
        final Activity context = activity;
        final NativeAd nativeAd1 = nativeAd;
        final NativeAdLayout adView = adLayout;

        // Unregistering first drops any earlier view registration, so the same ad can be bound
        // again to the content below.
        nativeAd1.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        
        View adContentView;
        // If the layout already has children, the layout itself is the content root and views are
        // looked up from it; otherwise the template is inflated with attachToRoot false and added
        // by hand.
        if (adView.getChildCount() > 0) {
            adContentView = adView;
        } else {
            adContentView = inflater.inflate(R.layout.facebook_native_ads_layout_back, adView, false);
            adView.addView(adContentView);
        }

        LinearLayout adChoicesContainer = adContentView.findViewById(R.id.ad_choices_container);
        // Binding only happens when the content has an ad choices container; without one the
        // layout shows whatever it already holds and nothing is registered.
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd1, adView);
            // Clearing the container first keeps a repeated load from stacking several
            // AdOptionsViews.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            
            final MediaView nativeAdIcon = adContentView.findViewById(R.id.native_ad_icon);
            final TextView nativeAdTitle = adContentView.findViewById(R.id.native_ad_title);
            final MediaView nativeAdMedia = adContentView.findViewById(R.id.native_ad_media);
            final TextView nativeAdSocialContext = adContentView.findViewById(R.id.native_ad_social_context);
            final TextView nativeAdBody = adContentView.findViewById(R.id.native_ad_body);
            final TextView sponsoredLabel = adContentView.findViewById(R.id.native_ad_sponsored_label);
            final Button nativeAdCallToAction = adContentView.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(nativeAd1.getAdvertiserName());
            nativeAdBody.setText(nativeAd1.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
            // When the ad has no call to action, the button stays in the layout as INVISIBLE, so
            // neighbouring views keep their places.
            nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
            sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());
            
            // Only the content root is listed as clickable, which makes the whole ad area a single
            // click target.
            final ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(adContentView);
            nativeAd1.registerViewForInteraction(
                    adContentView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews
            );
        } 
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
        // On error both the ad area and the loading text are hidden, so nothing of the ad slot
        // stays on screen.
        adLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
