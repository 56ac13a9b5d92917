/*
 * Builds a styled copy of the photo taken from BitmapHolder. The style list holds the asset names
 * under "lab"; the chosen style picture is stretched over a mutable copy of the photo with a
 * screen blend, and the result is kept in resultBitmap and shown. Tapping a list entry reloads
 * styleBitmap and sets pendingUpdate before the delayed runnable runs, while the first style is
 * loaded in onCreate and drawn after the preview is laid out. Next goes through openNextScreen,
 * which shows the interstitial in AdManager's shared field if one is loaded and otherwise runs
 * NextScreenTask to hand resultBitmap back and finish.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.manager.AdManager;
import app.events.PixLabBackClickListener;
import app.events.InterstitialClickListener;
import app.events.PixLabAdCallback;
import app.events.PixLabAdConfigListener;
import app.events.PixLabDelayedRunnable;
import app.events.PixLabUpdateRunnable;
import app.touch.drag.DragSelectionListener;
import app.ui.adapter.LabAdapter;
import app.ui.util.BitmapHolder;
import util.bitmap.BitmapProcessor;

/**
 * Lab screen: a style picture from the assets' "lab" folder laid over the whole photo (screen
 * blend). Next hands the styled photo back through BitmapHolder.
 */
public class PixLabLayout extends BaseActivity implements DragSelectionListener {
    public String adNetwork;
    public View previewView;
    public ImageView imageView;
    public boolean pendingUpdate;
    public Bitmap sourceBitmap;
    public Bitmap styleBitmap;
    public Bitmap resultBitmap;
    public LabAdapter labAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_pix_lab);
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new PixLabAdConfigListener(this));
        }
        // sourceBitmap is only read: update makes a fresh copy of it for each style, so styles
        // never pile up on one another.
        sourceBitmap = BitmapHolder.bitmap;
        previewView = findViewById(R.id.flLabPreview);
        imageView = findViewById(R.id.ivLabImage);

        labAdapter = new LabAdapter(this);
        // The name list is filled before the adapter is attached, and loadStyle(0) below needs it
        // to hold at least one name.
        labAdapter.assetNames = BitmapProcessor.assetNames(this, "lab", "");
        labAdapter.selectionListener = this;
        RecyclerView list = findViewById(R.id.rvLab);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(labAdapter);

        findViewById(R.id.ivLabBack).setOnClickListener(new PixLabBackClickListener(this));
        findViewById(R.id.ivLabSave).setOnClickListener(new InterstitialClickListener(this));

        // The list starts with its first style marked, so that style is the one shown.
        styleBitmap = loadStyle(0);
        // Posting to the preview waits for its layout pass before the first update draws the
        // photo.
        previewView.post(new PixLabUpdateRunnable(this));
    }

    private Bitmap loadStyle(int position) {
        // The position indexes the same name list the adapter shows, so the tapped cell and the
        // loaded file agree.
        return BitmapProcessor.loadAssetBitmap(this, "lab/" + labAdapter.assetNames.get(position) + ".webp");
    }

    @Override
    public void onViewSelected(View view, int position) {
        styleBitmap = loadStyle(position);
        pendingUpdate = true;
        new PixLabDelayedRunnable(this).run();
    }

    /**
     * Shows the photo with the chosen style screened over it.
     */
    public static void update(PixLabLayout layout) {
        Bitmap source = layout.sourceBitmap;
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        // If no style picture was loaded, the result is a plain copy of the photo.
        if (layout.styleBitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Screen gives S + D − S·D per channel: a photo channel of 0.5 under a style channel
            // of 0.5 becomes 0.75, and a black style pixel leaves the photo unchanged, so the
            // blend can only lighten.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            // A null source rect takes the whole style picture and scales it into the destination,
            // so a 500x500 style on a 1080x1350 photo is stretched to cover all of it, ignoring
            // its own aspect ratio.
            new Canvas(result).drawBitmap(layout.styleBitmap, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        }
        layout.resultBitmap = result;
        layout.imageView.setImageBitmap(result);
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
    public void openNextScreen(Activity activity) {
        if (AdManager.interstitialAds != null) {
            AdManager.interstitialAds.show(activity);
        } else {
            new NextScreenTask().execute();
        }
    }

    /**
     * Load callback of the Next interstitial; its dismissal callback reaches this screen through
     * layout.
     */
    public class InterstitialCallback extends InterstitialAdLoadCallback {
        public final PixLabLayout layout = PixLabLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // The ad is stored in AdManager's shared field, which openNextScreen reads; a failed
            // load clears it so Next falls back to NextScreenTask.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new PixLabAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdManager.interstitialAds = null;
        }
    }

    /**
     * Hands the styled photo to the editor and closes the screen.
     */
    public class NextScreenTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            // Nothing is computed here; the picture was already made when update last ran.
            return resultBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // If update has not run, BitmapHolder keeps the photo it had, yet the screen still
            // reports RESULT_OK.
            if (result != null) {
                BitmapHolder.bitmap = result;
            }
            setResult(RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
            finish();
        }
    }
}
