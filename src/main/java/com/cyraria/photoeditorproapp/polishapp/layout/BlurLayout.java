package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.draw.BlurBrushView;
import com.cyraria.photoeditorproapp.polishapp.other.BlurView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ads.manager.AdManager;
import app.events.BlurAdCallback;
import app.events.BlurAdConfigListener;
import app.events.BlurBackClickListener;
import app.events.BlurClickListener;
import app.events.BlurEnableClickListener;
import app.events.BlurIntensityClickListener;
import app.events.BlurOtherTintOnClickListener;
import app.events.BlurResetClickListener;
import app.events.BlurRunnable;
import app.events.BlurTintOnClickListener;
import app.ui.util.BitmapHolder;
import lib.photo.app.core.util.CrashHandler;
import util.bitmap.BitmapProcessor;

/**
 * Blur brush screen. The photo from BitmapHolder is shown sharp; the blur brush paints its blurred
 * copy where the finger goes and the eraser brush paints the sharp photo back. Save hands the
 * painted photo back through BitmapHolder.
 */
public class BlurLayout extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so they outlive the activity; each onCreate sets them again.
     */
    public static Bitmap sourceImage;
    public static Bitmap blurredImage;
    public static SeekBar brushSizeSeekBar;
    public static SeekBar offsetSeekBar;
    public static BlurBrushView brushShapeView;
    public static int screenWidth;

    public BlurView blurView;
    public View previewView;
    public String imagePath;
    public ImageView blurIcon;
    public ImageView eraserIcon;
    public TextView blurLabel;
    public TextView eraserLabel;
    public boolean blurMode = true;
    public String adNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_blur);
        // This replaces the process-wide handler each time the screen opens, and it stays in place
        // after the screen closes.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new BlurAdConfigListener(this));
        }
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Width in pixels of the display area the app gets.
        screenWidth = point.x;

        blurView = findViewById(R.id.blurView);
        previewView = findViewById(R.id.rlBlurPreview);
        brushShapeView = findViewById(R.id.brushShapeView);
        blurIcon = findViewById(R.id.ivBlur);
        eraserIcon = findViewById(R.id.ivBlurEraser);
        blurLabel = findViewById(R.id.tvBlur);
        eraserLabel = findViewById(R.id.tvBlurEraser);
        brushSizeSeekBar = findViewById(R.id.seekBlurSize);
        offsetSeekBar = findViewById(R.id.seekBlurOffset);
        // Size runs 0 to 200 and offset 0 to 50. Only the size bar reports to onProgressChanged
        // here.
        brushSizeSeekBar.setMax(200);
        // Set before the listener is attached, so the initial 100 does not run onProgressChanged.
        brushSizeSeekBar.setProgress(100);
        offsetSeekBar.setMax(50);
        brushSizeSeekBar.setOnSeekBarChangeListener(this);

        // BlurRunnable loads the photo from a file at the preview's size.
        imagePath = saveSource(BitmapHolder.bitmap);

        findViewById(R.id.rlBlur).setOnClickListener(new BlurTintOnClickListener(this));
        findViewById(R.id.rlBlurEraser).setOnClickListener(new BlurOtherTintOnClickListener(this));
        findViewById(R.id.ivBlurZoom).setOnClickListener(new BlurEnableClickListener(this));
        findViewById(R.id.ivBlurFit).setOnClickListener(new BlurIntensityClickListener(this));
        findViewById(R.id.ivBlurReset).setOnClickListener(new BlurResetClickListener(this));
        findViewById(R.id.ivBlurClose).setOnClickListener(new BlurBackClickListener(this));
        findViewById(R.id.ivBlurSave).setOnClickListener(new BlurClickListener(this));

        // The preview has its size only after the first layout pass.
        previewView.post(new BlurRunnable(this));
    }

    // Writes the handed-over photo to the cache dir and returns its path; null without a photo.
    private String saveSource(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Fixed name: each opening overwrites the previous copy.
        File file = new File(getCacheDir(), "blur_source.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * A blurred copy of the bitmap at its own size. The radius is that of the brush's caller; the
     * blur itself is BitmapProcessor's box blur on a small copy, stretched back.
     */
    public static Bitmap createBlurred(Context context, Bitmap bitmap, int radius) {
        Bitmap small = BitmapProcessor.createBlurredBitmap(bitmap);
        // Filtering smooths the stretched small copy instead of leaving it blocky.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Same size rule as BlurView's pinch end: the brush keeps its on-screen size at any zoom.
        blurView.brushSize = (progress + 50) / blurView.zoom;
        brushShapeView.setShapeRadiusRatio(blurView.brushSize);
        brushShapeView.invalidate();
        blurView.updateStrokeWidth();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void loadInterstitialAd(Activity activity, String adId) {
        try {
            // With no ad id the ad config is reloaded instead of loading an ad. Any exception is
            // swallowed, so a failed load never stops the screen.
            if (adId != null) {
                InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new InterstitialCallback());
                return;
            }
            MyApp.loadAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load callback of the save interstitial; its dismissal callback reaches this screen through
     * layout.
     */
    public class InterstitialCallback extends InterstitialAdLoadCallback {
        /**
         * Lets BlurAdCallback reach this activity through the callback it is given.
         */
        public final BlurLayout layout = BlurLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // Stored in the static slot shared by all screens, where it replaces any ad loaded
            // before.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new BlurAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Cleared so no stale ad from an earlier load stays in the slot.
            AdManager.interstitialAds = null;
        }
    }

    /**
     * Hands the painted photo to the editor and closes the screen.
     */
    public void openNextScreen() {
        // With nothing painted, BitmapHolder keeps the photo it had; the screen still returns
        // RESULT_OK.
        if (blurView.displayBitmap != null) {
            BitmapHolder.bitmap = blurView.displayBitmap;
        }
        setResult(RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
        finish();
    }
}
