/*
 * Edits one colour range of a bitmap at a time and hands the result to a listener. onCreateView
 * wires the seek bars and the colour radio group to listener objects, which rebuild the preview
 * through applyHsl. Meanwhile a remote config fetch lets HslAdConfigListener pick an ad network.
 * An AdMob ad loaded by loadInterstitial lands in the static AdManager.interstitialAds slot, which
 * finishEditing checks on save; with no ad there, the preview bitmap goes straight to the
 * listener.
 */
package app.ui.mirror;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.jetbrains.annotations.NotNull;

import ads.manager.AdManager;

/**
 * Full-screen dialog that adjusts hue, saturation and lightness with a live preview. Saving passes
 * the preview's bitmap to the listener. The caller sets
 * sourceBitmap and listener before showing.
 */
public class HslDialog extends DialogFragment {


    /**
     * applyHsl reads these bars: hue progress is a shift in degrees, while saturation and
     * lightness progress are divided by 100 into fractions.
     */
    public IndicatorSeekBar hueBar;
    public IndicatorSeekBar satBar;
    public IndicatorSeekBar lightBar;
    public RadioGroup colorGroup;
    /**
     * Last output of applyHsl; while it is null, applyHsl re-reads its base from the preview.
     */
    public Bitmap resultBitmap;
    /**
     * Base pixels that applyHsl edits. Each run starts from this bitmap, not from resultBitmap, so
     * moving a bar replaces the earlier edit instead of stacking on it.
     */
    public Bitmap tempBitmap;

    public interface HslResultListener {
        void applyResult(Bitmap bitmap);
    }

    /**
     * Must be set before saving, since finishEditing and the ad listeners call it without a null
     * check.
     */
    public HslResultListener listener;
    public String adType;
    public ImageView previewView;
    public Bitmap sourceBitmap;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance over configuration changes, so the sourceBitmap and listener set by
        // the caller are not lost.
        setRetainInstance(true);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(
            @NonNull @NotNull LayoutInflater inflater,
            @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
            @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_hsl, container, false);
        // Remote config is fetched only when ads are enabled. HslAdConfigListener then
        // picks the ad network.
        if (MyApp.isNetworkAvailable(requireActivity())) {
            FirebaseRemoteConfig remoteConfig = MyApp.remoteConfig;
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(
                            requireActivity(),
                            new HslAdConfigListener(this)
                    );
        }
        hueBar = view.findViewById(R.id.hue);
        satBar = view.findViewById(R.id.sat);
        lightBar = view.findViewById(R.id.light);
        colorGroup = view.findViewById(R.id.colorselection);
        previewView = view.findViewById(R.id.ivRatio);
        // Shows the unedited source; the first applyHsl run takes its base from this drawable.
        previewView.setImageBitmap(sourceBitmap);
        hueBar.setOnSeekChangeListener(new HueSeekListener(this));
        satBar.setOnSeekChangeListener(new SatSeekListener(this));
        colorGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
        lightBar.setOnSeekChangeListener(new LightSeekListener(this));
        view.findViewById(R.id.ivCloseRatio)
                .setOnClickListener(new HslCloseClickListener(this));
        view.findViewById(R.id.ivSaveRatio)
                .setOnClickListener(new HslSaveClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the bitmap is not recycled here.
        sourceBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Each start stretches the window to the full screen with a black backdrop.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Bitmap captureView(View view) {
        // Draws the view at its current size into a new ARGB_8888 bitmap. The view must already be
        // laid out, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    public void loadInterstitial(Activity activity, String adId) {
        try {
            if (adId != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, adId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // The loaded ad goes into the static slot shared with other
                                // screens, with a SaveAdCallback bound to this dialog as its
                                // full-screen callback.
                                AdManager.interstitialAds = interstitialAd;
                                interstitialAd.setFullScreenContentCallback(
                                        new SaveAdCallback(HslDialog.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                loadAdError.getMessage();
                                // An empty slot makes finishEditing deliver the result directly
                                // instead of showing an ad.
                                AdManager.interstitialAds = null;
                            }
                        });
            } else {
                MyApp.loadAdConfig();
            }
        } catch (Exception e) { //This will catch any exception, because they are all descendants of Exception
            e.printStackTrace();
        }
    }

    /**
     * Redraws the preview: the bars' hue shift (degrees), saturation and lightness (percent) are
     * applied to the pixels of the chosen colour range, fully within 20 degrees of its hue and
     * fading out at 60. The base is the preview as it was when this colour was chosen, so the
     * edits of other colours stay.
     */
    public void applyHsl() {
        if (resultBitmap == null) {
            tempBitmap = ((BitmapDrawable) previewView.getDrawable()).getBitmap();
        }
        // The checked button picks the centre hue. If no listed button matches, centre stays 0,
        // the red range.
        int checked = colorGroup.getCheckedRadioButtonId();
        int[] ids = {R.id.red, R.id.orange, R.id.yellow, R.id.green, R.id.cyan, R.id.blue, R.id.purple, R.id.magenta};
        float[] hues = {0, 30, 60, 120, 180, 240, 270, 300};
        float centre = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checked) centre = hues[i];
        }
        float hueShift = hueBar.getProgress();
        float sat = satBar.getProgress() / 100f;
        float light = lightBar.getProgress() / 100f;
        int w = tempBitmap.getWidth();
        int h = tempBitmap.getHeight();
        int[] pixels = new int[w * h];
        tempBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] hsl = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            ColorUtils.colorToHSL(c, hsl);
            // Distance around the hue circle: a pixel at 350 degrees against centre 0 gives 350,
            // then min(350, 10) = 10.
            float d = Math.abs(hsl[0] - centre);
            d = Math.min(d, 360 - d);
            // Weight is 1 within 20 degrees, falls linearly to 0 at 60 (40 degrees gives 0.5), and
            // is scaled down for pale pixels. Saturation 0.1 gives min(1, 0.4) = 0.4, while 0.25
            // or more counts fully, so greys with saturation 0 are never changed.
            float weight = Math.max(0f, Math.min(1f, (60 - d) / 40f)) * Math.min(1f, hsl[1] * 4);
            if (weight == 0) continue;
            // Adding 360 before the modulo keeps the result positive for shifts down to -360; 350
            // plus a full-weight shift of 30 gives 380 % 360 = 20.
            hsl[0] = (hsl[0] + hueShift * weight + 360) % 360;
            hsl[1] = Math.max(0f, Math.min(1f, hsl[1] * (1 + sat * weight)));
            // Positive lightness moves toward white by part of the remaining gap, negative toward
            // black by part of the current value: l = 0.5, light = 0.4 and weight 1 give 0.5 + 0.4
            // × 0.5 = 0.7.
            hsl[2] = Math.max(0f, Math.min(1f, hsl[2] + light * weight * (light > 0 ? 1 - hsl[2] : hsl[2])));
            // HSLToColor yields an opaque colour, so the pixel's original alpha byte is put back.
            pixels[i] = (ColorUtils.HSLToColor(hsl) & 0xFFFFFF) | (c & 0xFF000000);
        }
        resultBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        previewView.setImageBitmap(resultBitmap);
    }

    public void finishEditing(Activity activity) {
        // When an AdMob ad is waiting, it is shown and nothing is delivered here; the result then
        // depends on the ad's callback.
        if (AdManager.interstitialAds != null) {
            AdManager.interstitialAds.show(activity);
        } else {
            // The preview holds a BitmapDrawable set through setImageBitmap, so the cast yields
            // the latest edit, or the untouched source if nothing was edited.
            listener.applyResult(
                    ((BitmapDrawable) previewView.getDrawable()).getBitmap());
            dismiss();
        }
    }
}
