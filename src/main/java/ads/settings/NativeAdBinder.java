/*
 * Receives load events for one Facebook native ad and binds it into a NativeAdLayout. On error,
 * the layout and its placeholder text are both hidden. On a matching load, the placeholder is
 * hidden and the layout shown. The ad's texts, media, icon and ad choices view are then put into a
 * template, which is registered for interaction.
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

import java.util.ArrayList;

public class NativeAdBinder implements NativeAdListener {
    /**
     * The activity is the context both for inflating the template and for building the
     * AdOptionsView.
     */
    public final Activity activity;
    public final NativeAdLayout adLayout;
    public final NativeAd nativeAd;
    /**
     * Text view shown in place of the ad until it loads; it is hidden on both load and error.
     */
    public final TextView placeholderView;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
        this.adLayout.setVisibility(8);
        this.placeholderView.setVisibility(8);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = this.nativeAd;
        // Compares by identity, so a callback for a different ad object leaves all views
        // untouched.
        if (nativeAd != null && nativeAd == ad) {
            this.placeholderView.setVisibility(8);
            this.adLayout.setVisibility(0);
            NativeAdLayout nativeAdLayout = this.adLayout;
            // Drops any earlier view binding of this ad before the freshly filled view is
            // registered below.
            this.nativeAd.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View adView;
            // Inflate the ad layout only once, reuse it on later loads
            if (nativeAdLayout.getChildCount() <= 0) {
                // Inflated with attachToRoot false and then added by hand, so the template is
                // added only when the layout is empty. On later loads, the layout itself is
                // searched, and findViewById still reaches the template's views among its
                // descendants.
                adView = inflater.inflate(R.layout.facebook_native_ads_layout_back, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
            } else {
                adView = nativeAdLayout;
            }
            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            // Without an ad choices container, the template stays unfilled and the ad is not
            // registered for interaction.
            if (adChoicesContainer != null) {
                AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.nativeAd, nativeAdLayout);
                // Clearing first keeps one AdOptionsView in the container when the ad is bound
                // again.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                MediaView iconView = (MediaView) adView.findViewById(R.id.native_ad_icon);
                TextView titleView = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView socialContextView = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView bodyView = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                Button callToActionButton = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                titleView.setText(this.nativeAd.getAdvertiserName());
                bodyView.setText(this.nativeAd.getAdBodyText());
                socialContextView.setText(this.nativeAd.getAdSocialContext());
                // 4 is INVISIBLE, so a missing call to action still keeps its space in the
                // template.
                callToActionButton.setVisibility(!this.nativeAd.hasCallToAction() ? 4 : 0);
                callToActionButton.setText(this.nativeAd.getAdCallToAction());
                sponsoredLabel.setText(this.nativeAd.getSponsoredTranslation());
                ArrayList<View> clickableViews = new ArrayList<>();
                // Only the template's root view is passed as clickable.
                clickableViews.add(adView);
                this.nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
            }
        }
    }

    public NativeAdBinder(NativeAdLayout nativeAdLayout, TextView textView, NativeAd nativeAd, Activity activity) {
        this.adLayout = nativeAdLayout;
        this.placeholderView = textView;
        this.nativeAd = nativeAd;
        this.activity = activity;
    }
}
