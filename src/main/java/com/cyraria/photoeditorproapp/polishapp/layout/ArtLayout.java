/*
 * Builds the art effect over the photo passed in through BitmapHolder. The photo is segmented by
 * ProcessImageTask while a timer runs the progress bar, and the cut-out fills cutoutBitmap; update
 * then hides the progress and refresh puts the cut-out on both the colour layer and the tinted
 * layer. The eraser's result comes back in the static sharedBitmap and replaces the cut-out. Next
 * first tries the shared AdMob interstitial; NextScreenTask, which runs directly or after the ad,
 * captures the preview into BitmapHolder and closes with RESULT_OK.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.manager.AdManager;
import app.events.AdLoadCompleteListener;
import app.events.ArtAdClickListener;
import app.events.ArtBackClickListener;
import app.events.ArtClickListener;
import app.events.ArtEraseClickListener;
import app.events.ArtFullScreenAdCallback;
import app.events.ArtHidePanelClickListener;
import app.events.ArtProgressTimer;
import app.events.ArtRefreshTask;
import app.events.ArtScaleSeekListener;
import app.events.ArtShowPanelClickListener;
import app.events.ArtUpdateRunnable;
import app.tasks.BitmapResultCallback;
import app.tasks.ProcessImageTask;
import app.ui.util.BitmapHolder;
import util.bitmap.BitmapProcessor;

/**
 * Art screen: the person cut out of the photo stands in front of two art layers, the photo in gray
 * and the person's flat-coloured shadow, which the scale bar enlarges and the flip button mirrors
 * together. Next hands the picture as shown back through BitmapHolder.
 */
public class ArtLayout extends BaseActivity {
    /**
     * Static so another screen can fill it without holding this activity; onActivityResult takes
     * it only when it is not null.
     */
    public static Bitmap sharedBitmap;
    public String adNetwork;
    public Bitmap sourceBitmap;
    public Bitmap cutoutBitmap;
    public View previewView;
    public ImageView imageView;
    public ImageView foregroundView;
    public ImageView backgroundView;
    public View expandedPanel;
    public View collapsedPanel;
    public ProgressBar progressBar;
    public SeekBar scaleSeekBar;
    public int progressTicks;
    public boolean pendingRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_art);
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new AdLoadCompleteListener(this));
        }
        sourceBitmap = BitmapHolder.bitmap;
        previewView = findViewById(R.id.flArtPreview);
        imageView = findViewById(R.id.ivArtCutout);
        foregroundView = findViewById(R.id.ivArtForeground);
        backgroundView = findViewById(R.id.ivArtBackground);
        expandedPanel = findViewById(R.id.llArtPanel);
        collapsedPanel = findViewById(R.id.ivArtShowPanel);
        progressBar = findViewById(R.id.progressBar);

        // Saturation 0 turns the photo layer into shades of gray.
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        backgroundView.setImageBitmap(sourceBitmap);
        backgroundView.setColorFilter(new ColorMatrixColorFilter(gray));
        // SRC_IN keeps each pixel's alpha from the image and replaces its colour with mainColor,
        // so once the cut-out is set this layer is a flat silhouette of the person.
        foregroundView.setColorFilter(ContextCompat.getColor(this, R.color.mainColor), PorterDuff.Mode.SRC_IN);

        scaleSeekBar = findViewById(R.id.seekArtScale);
        scaleSeekBar.setOnSeekBarChangeListener(new ArtScaleSeekListener(this));
        // The listener is attached before the progress is set, so the starting value of 25 goes
        // through it whenever that changes the bar's value.
        scaleSeekBar.setProgress(25);
        findViewById(R.id.ivArtFlip).setOnClickListener(new ArtClickListener(this));
        findViewById(R.id.ivArtShowPanel).setOnClickListener(new ArtShowPanelClickListener(this));
        findViewById(R.id.ivArtHidePanel).setOnClickListener(new ArtHidePanelClickListener(this));
        findViewById(R.id.ivArtErase).setOnClickListener(new ArtEraseClickListener(this));
        findViewById(R.id.ivArtBack).setOnClickListener(new ArtBackClickListener(this));
        findViewById(R.id.ivArtSave).setOnClickListener(new ArtAdClickListener(this));

        progressBar.setVisibility(View.VISIBLE);
        new ArtProgressTimer(this, 21000, 1000, progressBar).start();
        // Only the cut-out is kept; the mask and the sizes are ignored. ArtUpdateRunnable is
        // passed as the second handler, and refresh shows whatever cutoutBitmap holds at that
        // moment.
        ProcessImageTask.segment(this, sourceBitmap, new BitmapResultCallback() {
            @Override
            public void onBitmapReady(Bitmap cutout, Bitmap mask, int width, int height) {
                cutoutBitmap = cutout;
            }
        }, new ArtUpdateRunnable(this));
    }

    /**
     * The cut-out has arrived: the progress ends and the layers show it.
     */
    public static void update(ArtLayout layout) {
        layout.progressBar.setVisibility(View.GONE);
        refresh(layout);
    }

    /**
     * Shows the current cut-out and its shadow.
     */
    public static void refresh(ArtLayout layout) {
        // Both layers get the same bitmap: imageView shows it in its own colours and
        // foregroundView through its mainColor tint, so the shadow matches the person's outline.
        layout.imageView.setImageBitmap(layout.cutoutBitmap);
        layout.foregroundView.setImageBitmap(layout.cutoutBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The eraser hands the cleaned cut-out back in sharedBitmap.
        if (requestCode == 1024 && resultCode == RESULT_OK && sharedBitmap != null) {
            // The erased cut-out replaces the old one outright, and ArtRefreshTask is run directly
            // on this thread instead of being posted.
            cutoutBitmap = sharedBitmap;
            pendingRefresh = true;
            new ArtRefreshTask(this).run();
        }
    }

    public void loadAdmobInterstitial(Activity activity, String adId) {
        // Any exception while loading is printed and swallowed, so the screen keeps working
        // without an ad.
        try {
            if (adId != null) {
                InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new InterstitialCallback());
                return;
            }
            // With no ad id nothing is loaded here; the app's ad config is loaded instead.
            MyApp.loadAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the AdMob interstitial if one is loaded (its dismissal proceeds), else proceeds.
     */
    public void showAdmobInterstitial(Activity activity) {
        // interstitialAds is static and shared between screens: it holds the last ad any of these
        // load callbacks delivered and is cleared when a load fails.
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
        public final ArtLayout outer = ArtLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // Storing the ad where showAdmobInterstitial looks for it makes the next Next tap show
            // it rather than move on at once.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new ArtFullScreenAdCallback(this));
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

        /**
         * The capture reads views, so it is done here on the main thread and doInBackground only
         * passes it on. If no cut-out has arrived yet, shot stays null. For a 1080x1350 photo the
         * capture is 1080x1350 whatever size the preview has on screen.
         */
        @Override
        protected void onPreExecute() {
            if (cutoutBitmap != null) {
                shot = BitmapProcessor.captureView(previewView, imageView, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return shot;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Without a capture BitmapHolder keeps its previous picture, but the screen still
            // closes with RESULT_OK.
            if (result != null) {
                BitmapHolder.bitmap = result;
            }
            setResult(RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
            finish();
        }
    }
}
