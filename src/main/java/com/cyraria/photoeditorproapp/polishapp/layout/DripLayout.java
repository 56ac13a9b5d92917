/*
 * Builds the drip effect over the photo passed in through BitmapHolder. ProcessImageTask segments
 * the photo while a timer runs the progress bar; DripResultHandler and DripUpdateRunnable are its
 * two handlers, and update moves resultBitmap into cutoutBitmap and shows it styled. Three
 * horizontal lists choose the style, the background picture and a plain colour; picking a style
 * reloads styleBitmap and refreshes, while a colour clears the picture and paints the preview. The
 * eraser's result comes back in the static sharedBitmap. Next goes through the shared AdMob
 * interstitial or straight to NextScreenTask, which captures the preview into BitmapHolder and
 * closes.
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
import android.widget.ProgressBar;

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
import app.events.DripAdCallback;
import app.events.DripAdClickListener;
import app.events.DripBackClickListener;
import app.events.DripEraseClickListener;
import app.events.DripHidePanelClickListener;
import app.events.DripInterstitialLoadListener;
import app.events.DripProgressTimer;
import app.events.DripRefreshTask;
import app.events.DripResultHandler;
import app.events.DripShowPanelClickListener;
import app.events.DripUpdateRunnable;
import app.tasks.ProcessImageTask;
import app.touch.drag.DragSelectionListener;
import app.touch.drag.DripBackgroundHost;
import app.ui.adapter.DripColorAdapter;
import app.ui.adapter.DripBackgroundAdapter;
import app.ui.adapter.DripStyleAdapter;
import app.ui.util.BitmapHolder;
import util.bitmap.BitmapProcessor;

/**
 * Drip screen: the person cut out of the photo, painted with a drip style from the assets'
 * "drip/style" folder, over a plain colour or a background picture from "drip/background" that
 * the finger drags into place. Next hands the picture as shown back through BitmapHolder.
 */
public class DripLayout extends BaseActivity implements DripBackgroundHost, DragSelectionListener, DripColorAdapter.ColorSelectListener {
    /**
     * Static so another screen can fill it without holding this activity; it is used only in
     * onActivityResult and only when not null.
     */
    public static Bitmap sharedBitmap;
    public String adNetwork;
    public Bitmap sourceBitmap;
    public Bitmap cutoutBitmap;
    public Bitmap resultBitmap;
    public Bitmap styleBitmap;
    public View previewView;
    public ImageView imageView;
    public ImageView backgroundView;
    public DripStyleAdapter styleAdapter;
    public DripBackgroundAdapter backgroundAdapter;
    public View expandedPanel;
    public View collapsedPanel;
    public ProgressBar progressBar;
    public int progressTicks;
    public boolean pendingRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_drip);
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new DripInterstitialLoadListener(this));
        }
        sourceBitmap = BitmapHolder.bitmap;
        previewView = findViewById(R.id.flDripPreview);
        imageView = findViewById(R.id.ivDripImage);
        backgroundView = findViewById(R.id.ivDripBackground);
        expandedPanel = findViewById(R.id.llDripPanel);
        collapsedPanel = findViewById(R.id.ivDripShowPanel);
        progressBar = findViewById(R.id.progressBar);

        styleAdapter = new DripStyleAdapter(this);
        // The names index .webp files in the same folder: onViewSelected loads the file for the
        // tapped position.
        styleAdapter.assetNames = BitmapProcessor.assetNames(this, "drip/style", "");
        styleAdapter.styleListener = this;
        backgroundAdapter = new DripBackgroundAdapter(this);
        // "none" (no picture) first, then the pictures.
        backgroundAdapter.backgroundNames = BitmapProcessor.assetNames(this, "drip/background", "none");
        backgroundAdapter.backgroundNames.addAll(BitmapProcessor.assetNames(this, "drip/background", "bg"));
        backgroundAdapter.dripLayout = this;
        showList(R.id.rvDripStyle, styleAdapter);
        showList(R.id.rvDripBackground, backgroundAdapter);
        showList(R.id.rvDripColor, new DripColorAdapter(this, this));

        findViewById(R.id.ivDripShowPanel).setOnClickListener(new DripShowPanelClickListener(this));
        findViewById(R.id.ivDripHidePanel).setOnClickListener(new DripHidePanelClickListener(this));
        findViewById(R.id.ivDripErase).setOnClickListener(new DripEraseClickListener(this));
        findViewById(R.id.ivDripBack).setOnClickListener(new DripBackClickListener(this));
        findViewById(R.id.ivDripSave).setOnClickListener(new DripAdClickListener(this));

        progressBar.setVisibility(View.VISIBLE);
        new DripProgressTimer(this, 21000, 1000, progressBar).start();
        ProcessImageTask.segment(this, sourceBitmap, new DripResultHandler(this), new DripUpdateRunnable(this));
    }

    /**
     * Each list scrolls sideways; the layout manager is set before the adapter.
     */
    private void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /**
     * The cut-out has arrived (the result handler has put it in resultBitmap and loaded the first
     * style): the progress ends and the styled cut-out shows.
     */
    public static void update(DripLayout layout) {
        layout.progressBar.setVisibility(View.GONE);
        // refresh and NextScreenTask read only cutoutBitmap, so the handler's resultBitmap counts
        // only after this copy.
        layout.cutoutBitmap = layout.resultBitmap;
        refresh(layout);
    }

    /**
     * Shows the cut-out with the style multiplied over it, kept to the person's shape.
     */
    public static void refresh(DripLayout layout) {
        Bitmap cutout = layout.cutoutBitmap;
        // Before any cut-out exists there is nothing to style, and the image view is left as it
        // is.
        if (cutout == null) {
            return;
        }
        // A mutable ARGB_8888 copy is drawn on, so cutoutBitmap itself stays unstyled and each new
        // style starts again from the plain cut-out.
        Bitmap styled = cutout.copy(Bitmap.Config.ARGB_8888, true);
        if (layout.styleBitmap != null) {
            Canvas canvas = new Canvas(styled);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // MULTIPLY blends the style, stretched to the cut-out's full size, into the cut-out's
            // colours: a style pixel at half gray halves each colour channel under it.
            canvas.drawBitmap(layout.styleBitmap, null, new Rect(0, 0, cutout.getWidth(), cutout.getHeight()), paint);
            // DST_IN then scales every pixel by the cut-out's own alpha, so the style stays inside
            // the person's outline.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(cutout, 0, 0, paint);
        }
        layout.imageView.setImageBitmap(styled);
    }

    @Override
    public void onViewSelected(View view, int position) {
        // The file is the tapped name plus .webp under drip/style; the position must be inside
        // assetNames.
        styleBitmap = BitmapProcessor.loadAssetBitmap(this, "drip/style/" + styleAdapter.assetNames.get(position) + ".webp");
        // pendingRefresh is set before DripRefreshTask runs, and the task is run directly on this
        // thread, not posted.
        pendingRefresh = true;
        new DripRefreshTask(this).run();
    }

    /**
     * A plain colour behind the person, in place of any background picture.
     */
    @Override
    public void onColorSelected(DripColorAdapter.ColorItem item) {
        // Resource 0 clears any background picture, so the colour set on previewView shows behind
        // the person.
        backgroundView.setImageResource(0);
        previewView.setBackgroundColor(item.color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The eraser hands the cleaned cut-out back in sharedBitmap.
        if (requestCode == 1024 && resultCode == RESULT_OK && sharedBitmap != null) {
            // Both fields take the eraser's result, so a later update, which copies resultBitmap
            // into cutoutBitmap, keeps the erased version and does not bring back the old one.
            cutoutBitmap = sharedBitmap;
            resultBitmap = sharedBitmap;
            pendingRefresh = true;
            new DripRefreshTask(this).run();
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
        public final DripLayout outer = DripLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // Storing the ad where showAdmobInterstitial looks for it makes the next Next tap show
            // it instead of moving on at once.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new DripAdCallback(this));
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
            // passes it on. Before the cut-out exists, shot stays null. For a 1080x1350 photo the
            // capture is 1080x1350 whatever the preview's size on screen.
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
