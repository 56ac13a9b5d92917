/*
 * Places wings between the photo and the person cut out of it. The photo is shown at the back,
 * ProcessImageTask.segment is started on it in onCreate with the progress bar visible, and update
 * copies the cut-out from resultBitmap into cutoutBitmap and shows it in front of the overlay.
 * onActivityResult can bring in a cleaned cut-out through the static sharedBitmap and passes it
 * through update as well. Next runs showAdmobInterstitial, which shows the shared AdManager
 * interstitial if one is loaded and otherwise runs NextScreenTask to capture the preview and
 * return it through BitmapHolder.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.widget.DragLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.manager.AdManager;
import app.events.WingProgressTimer;
import app.events.WingAdClickListener;
import app.events.WingAdConfigListener;
import app.events.WingAlphaSeekListener;
import app.events.WingBackClickListener;
import app.events.WingEraseClickListener;
import app.events.WingFullScreenAdCallback;
import app.events.WingResultHandler;
import app.events.WingUpdateRunnable;
import app.tasks.ProcessImageTask;
import app.ui.util.BitmapHolder;
import util.bitmap.BitmapProcessor;

/**
 * Wing screen: wings behind the person cut out of the photo, over the photo; the finger drags and
 * pinches the wings, the bar sets their opacity. Next hands the picture as shown back through
 * BitmapHolder.
 */
public class WingLayout extends BaseActivity {
    /**
     * Static, so a bitmap can be handed in from outside this instance; in this class only
     * onActivityResult reads it.
     */
    public static Bitmap sharedBitmap;
    public String adNetwork;
    public Context context;
    public Bitmap sourceBitmap;
    /**
     * Stays null until update first runs, and NextScreenTask captures nothing while it is null.
     */
    public Bitmap cutoutBitmap;
    public Bitmap resultBitmap;
    public View previewView;
    public ImageView imageView;
    public ImageView overlayImage;
    public DragLayout overlayLayout;
    public SeekBar opacitySeekBar;
    public ProgressBar progressBar;
    public int tickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_wing);
        context = this;
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new WingAdConfigListener(this));
        }
        // The photo from the previous screen; its width and height also set the size of the saved
        // picture.
        sourceBitmap = BitmapHolder.bitmap;
        previewView = findViewById(R.id.flWingPreview);
        ((ImageView) findViewById(R.id.ivWingPhoto)).setImageBitmap(sourceBitmap);
        imageView = findViewById(R.id.ivWingCutout);
        overlayImage = findViewById(R.id.ivWingOverlay);
        overlayLayout = findViewById(R.id.dlWing);
        // The wings start at the drag layout's own scale.
        overlayImage.setScaleX(overlayLayout.scale);
        overlayImage.setScaleY(overlayLayout.scale);
        progressBar = findViewById(R.id.progressBar);

        opacitySeekBar = findViewById(R.id.seekWingOpacity);
        // The progress is set before the listener is attached, so the listener is not called for
        // this starting value.
        opacitySeekBar.setProgress(100);
        opacitySeekBar.setOnSeekBarChangeListener(new WingAlphaSeekListener(this));
        findViewById(R.id.ivWingErase).setOnClickListener(new WingEraseClickListener(this));
        findViewById(R.id.ivWingBack).setOnClickListener(new WingBackClickListener(this));
        findViewById(R.id.ivWingSave).setOnClickListener(new WingAdClickListener(this));

        progressBar.setVisibility(View.VISIBLE);
        // The bar is made visible before segmentation starts; in this class only update hides it
        // again.
        new WingProgressTimer(this, 21000, 1000, progressBar).start();
        // Segmentation gets both a result handler and the update runnable; the cut-out on screen
        // changes only through update.
        ProcessImageTask.segment(this, sourceBitmap, new WingResultHandler(this), new WingUpdateRunnable(this));
    }

    /**
     * Shows the cut-out in resultBitmap in front of the wings.
     */
    public static void update(WingLayout layout) {
        // Static, it works on whichever screen it is given; onActivityResult calls it after
        // putting the erased cut-out into resultBitmap.
        layout.progressBar.setVisibility(View.GONE);
        // Copying into cutoutBitmap is what enables the capture in NextScreenTask; before this,
        // Next returns no new picture.
        layout.cutoutBitmap = layout.resultBitmap;
        layout.imageView.setImageBitmap(layout.resultBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The eraser hands the cleaned cut-out back in sharedBitmap.
        if (requestCode == 1024 && resultCode == RESULT_OK && sharedBitmap != null) {
            // A cancelled result or an empty sharedBitmap leaves the current cut-out as it is.
            resultBitmap = sharedBitmap;
            update(this);
        }
    }

    public void loadInterstitialAd(Activity activity, String adId) {
        try {
            // With no ad id the ad config is requested instead of an ad; any exception is printed
            // and the screen carries on without an ad.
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
     * Shows the AdMob interstitial if one is loaded (its dismissal proceeds), else proceeds.
     */
    public void showAdmobInterstitial(Activity activity) {
        if (AdManager.interstitialAds != null) {
            AdManager.interstitialAds.show(activity);
        } else {
            new NextScreenTask().execute();
        }
    }

    /**
     * Load callback of the Next interstitial; its dismissal callback reaches this screen through
     * outer.
     */
    public class InterstitialCallback extends InterstitialAdLoadCallback {
        public final WingLayout outer = WingLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // The ad goes into AdManager's shared field read by showAdmobInterstitial; a failed
            // load clears it so Next falls back to NextScreenTask.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new WingFullScreenAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdManager.interstitialAds = null;
        }
    }

    /**
     * Hands the picture as shown, at the photo's size, to the editor and closes the screen.
     */
    public class NextScreenTask extends AsyncTask<String, Void, Bitmap> {
        private Bitmap shot;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the views are drawn there; the capture is
            // skipped while no cut-out has arrived.
            if (cutoutBitmap != null) {
                // The photo's own width and height are passed, not the preview's, so a 1080x1350
                // photo asks for 1080 and 1350 whatever the preview's size on screen.
                shot = BitmapProcessor.captureView(previewView, imageView, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only hands over the picture captured in onPreExecute.
            return shot;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null capture leaves BitmapHolder unchanged, though RESULT_OK is still sent.
            if (result != null) {
                BitmapHolder.bitmap = result;
            }
            setResult(RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
            finish();
        }
    }
}
