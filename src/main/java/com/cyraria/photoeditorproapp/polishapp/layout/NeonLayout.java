/*
 * Builds the neon effect over the photo passed in through BitmapHolder. Three tab lists of ring
 * styles are read from the assets, the adapter starts on the first tab, and picking an item loads
 * styleBitmap and calls redraw. redraw draws the ring at the photo's size into two bitmaps: the
 * whole ring for the glow view and only its lower half for the front view. ProcessImageTask
 * segments the photo while a timer runs the progress bar, and the eraser's result comes back in
 * the static sharedBitmap. Next goes through the shared AdMob interstitial or straight to
 * NextScreenTask, which captures the preview into BitmapHolder and closes.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import ads.manager.AdManager;
import app.events.InterstitialLoadListener;
import app.events.NeonAdCallback;
import app.events.NeonAdClickListener;
import app.events.NeonBackClickListener;
import app.events.NeonBitmapListener;
import app.events.NeonEraseClickListener;
import app.events.NeonFirstTabClickListener;
import app.events.NeonProgressTimer;
import app.events.NeonRedrawTask;
import app.events.NeonSecondTabClickListener;
import app.events.NeonSeekBarListener;
import app.events.NeonThirdTabClickListener;
import app.tasks.ProcessImageTask;
import app.touch.drag.DragSelectionListener;
import app.touch.drag.DragTouchListener;
import app.ui.adapter.NeonAdapter;
import app.ui.util.BitmapHolder;
import util.bitmap.BitmapProcessor;

/**
 * Neon screen: a neon ring from the assets' "neon/icon" folder (three tabs of styles) round the
 * person cut out of the photo, its back half behind the person and its front half before; the bar
 * sets its opacity and the finger drags it. Next hands the picture as shown back through
 * BitmapHolder.
 */
public class NeonLayout extends BaseActivity implements DragSelectionListener {
    /**
     * Static so another screen can fill it without holding this activity; onActivityResult uses it
     * only when it is not null.
     */
    public static Bitmap sharedBitmap;
    /**
     * Static so that redraw, which is static too, and the drag handling can reach the ring's front
     * half.
     */
    public static ImageView neonOverlay;
    public static View targetView;
    public String adNetwork;
    public Bitmap sourceBitmap;
    public Bitmap cutoutBitmap;
    public Bitmap resultBitmap;
    public Bitmap styleBitmap;
    public View previewView;
    public ImageView previewImage;
    public ImageView neonImage;
    public NeonAdapter styleAdapter;
    public ArrayList<String> firstTabItems;
    public ArrayList<String> secondTabItems;
    public ArrayList<String> thirdTabItems;
    public TextView firstTabText;
    public TextView secondTabText;
    public TextView thirdTabText;
    public View firstTabIndicator;
    public View secondTabIndicator;
    public View thirdTabIndicator;
    public SeekBar opacitySeekBar;
    public ProgressBar progressBar;
    public int tickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_neon);
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new InterstitialLoadListener(this));
        }
        sourceBitmap = BitmapHolder.bitmap;
        previewView = findViewById(R.id.flNeonPreview);
        ((ImageView) findViewById(R.id.ivNeonPhoto)).setImageBitmap(sourceBitmap);
        previewImage = findViewById(R.id.ivNeonCutout);
        neonImage = findViewById(R.id.ivNeonGlow);
        neonOverlay = findViewById(R.id.ivNeonFront);
        // Dragging the ring's back half moves its front half with it.
        targetView = neonOverlay;
        neonImage.setOnTouchListener(new DragTouchListener(this, Boolean.TRUE));
        progressBar = findViewById(R.id.progressBar);

        // Each tab's list holds the asset names matched for it; loadStyle turns a name into its
        // .webp file under neon/icon.
        firstTabItems = BitmapProcessor.assetNames(this, "neon/icon", "neon1");
        secondTabItems = BitmapProcessor.assetNames(this, "neon/icon", "neon2");
        thirdTabItems = BitmapProcessor.assetNames(this, "neon/icon", "neon3");
        firstTabText = findViewById(R.id.tvNeonTab1);
        secondTabText = findViewById(R.id.tvNeonTab2);
        thirdTabText = findViewById(R.id.tvNeonTab3);
        firstTabIndicator = findViewById(R.id.viewNeonTab1);
        secondTabIndicator = findViewById(R.id.viewNeonTab2);
        thirdTabIndicator = findViewById(R.id.viewNeonTab3);
        findViewById(R.id.llNeonTab1).setOnClickListener(new NeonFirstTabClickListener(this));
        findViewById(R.id.llNeonTab2).setOnClickListener(new NeonSecondTabClickListener(this));
        findViewById(R.id.llNeonTab3).setOnClickListener(new NeonThirdTabClickListener(this));
        styleAdapter = new NeonAdapter(this);
        styleAdapter.selectionListener = this;
        styleAdapter.setItems(firstTabItems);
        RecyclerView list = findViewById(R.id.rvNeon);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(styleAdapter);
        // The first tab's list must not be empty: loadStyle(0) reads its first name, and redraw
        // draws styleBitmap without a null check.
        styleBitmap = loadStyle(0);

        opacitySeekBar = findViewById(R.id.seekNeonOpacity);
        // The progress is set before the listener is attached, so the starting value of 100 does
        // not go through it.
        opacitySeekBar.setProgress(100);
        opacitySeekBar.setOnSeekBarChangeListener(new NeonSeekBarListener(this));
        findViewById(R.id.ivNeonErase).setOnClickListener(new NeonEraseClickListener(this));
        findViewById(R.id.ivNeonBack).setOnClickListener(new NeonBackClickListener(this));
        findViewById(R.id.ivNeonSave).setOnClickListener(new NeonAdClickListener(this));

        progressBar.setVisibility(View.VISIBLE);
        new NeonProgressTimer(this, 21000, 1000, progressBar).start();
        ProcessImageTask.segment(this, sourceBitmap, new NeonBitmapListener(this), new NeonRedrawTask(this));
    }

    private Bitmap loadStyle(int position) {
        // The position indexes the adapter's current items, so it refers to whichever tab's list
        // is showing.
        return BitmapProcessor.loadAssetBitmap(this, "neon/icon/" + styleAdapter.items.get(position) + ".webp");
    }

    @Override
    public void onViewSelected(View view, int position) {
        // Each pick redraws both ring halves at once with the new style.
        styleBitmap = loadStyle(position);
        redraw(this);
    }

    /**
     * Shows the cut-out in resultBitmap with the style drawn round it as a ring on a square in the
     * middle of the photo: the whole ring behind the person, its lower half again in front.
     */
    public static void redraw(NeonLayout layout) {
        layout.progressBar.setVisibility(View.GONE);
        // cutoutBitmap follows resultBitmap here, and NextScreenTask checks cutoutBitmap to decide
        // whether to capture.
        layout.cutoutBitmap = layout.resultBitmap;
        layout.previewImage.setImageBitmap(layout.resultBitmap);
        int w = layout.sourceBitmap.getWidth();
        int h = layout.sourceBitmap.getHeight();
        // The ring fills a centred square 90% of the photo's shorter side: for a 1000x800 photo
        // the side is 720 and the square runs from 140,40 to 860,760.
        float side = Math.min(w, h) * 0.9f;
        RectF ring = new RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // back is the full ring on a transparent bitmap the size of the photo, so it lines up with
        // the photo pixel for pixel.
        Bitmap back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(back).drawBitmap(layout.styleBitmap, null, ring, new Paint(Paint.FILTER_BITMAP_FLAG));
        Bitmap front = back.copy(Bitmap.Config.ARGB_8888, true);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing from the top down to the ring's centre line (y 400 in the example) leaves only
        // the ring's lower half in the front bitmap.
        new Canvas(front).drawRect(0, 0, w, ring.centerY(), clear);
        layout.neonImage.setImageBitmap(back);
        neonOverlay.setImageBitmap(front);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The eraser hands the cleaned cut-out back in sharedBitmap.
        if (requestCode == 1024 && resultCode == RESULT_OK && sharedBitmap != null) {
            // Only resultBitmap is set here; redraw copies it into cutoutBitmap and draws the ring
            // again with the current style.
            resultBitmap = sharedBitmap;
            redraw(this);
        }
    }

    public void loadAdmobInterstitial(Activity activity, String adId) {
        try {
            // With no ad id nothing is loaded; the app's ad config is loaded instead, and any
            // exception is printed and swallowed so the screen goes on without an ad.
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
        // interstitialAds is static and shared between screens; it holds the last ad a load
        // callback delivered and is cleared when a load fails.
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
        public final NeonLayout outer = NeonLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // Storing the ad where showAdmobInterstitial looks for it makes the next Next tap show
            // it instead of moving on at once.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new NeonAdCallback(this));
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
            // The capture reads views, so it runs here on the main thread and doInBackground only
            // passes it on. It is taken at the photo's size, for example 1080x1350 for a 1080x1350
            // photo, and stays null until redraw has set cutoutBitmap.
            if (cutoutBitmap != null) {
                shot = BitmapProcessor.captureView(previewView, previewImage, sourceBitmap.getWidth(), sourceBitmap.getHeight());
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
