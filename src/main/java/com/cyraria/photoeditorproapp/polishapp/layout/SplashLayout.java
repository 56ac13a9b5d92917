/*
 * Runs a color-splash editing screen for the photo held in BitmapHolder. It builds a desaturated
 * copy of the photo and hands both images to SplashView, and two seek bars set that view's brush
 * width and alpha. A color pick from ColorAdapter tints a new grayscale copy and makes it the
 * view's source before the shader is rebuilt. The bitmaps, the two views, the seek bars and the
 * undo and redo vectors are static fields, so onCreate must run before any code reads them.
 * Picking a gallery image reloads the photo and posts ImageResultTask, and saveAndFinish returns
 * the edited bitmap through BitmapHolder with RESULT_OK.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import util.text.RecyclerViewUtils;
import util.bitmap.BitmapProcessor;
import ads.manager.AdManager;
import app.ui.adapter.ColorAdapter;
import app.events.SplashCloseClickListener;
import app.events.ColorClickListener;
import app.events.FetchCompleteListener;
import app.events.FitClickListener;
import app.events.FullScreenCallback;
import app.events.GrayClickListener;
import app.events.ImageResultTask;
import app.events.LoopRunnable;
import app.events.ManualClickListener;
import app.events.RedoClickListener;
import app.events.ResetClickListener;
import app.events.SplashSaveClickListener;
import app.events.UndoClickListener;
import app.events.ZoomClickListener;
import lib.photo.app.core.util.CrashHandler;
import app.ui.util.BitmapHolder;
import app.utils.ImageLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.draw.SplashBrushView;
import com.cyraria.photoeditorproapp.polishapp.other.SplashView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Both seek bars report to this one listener, and color picks arrive through applyColorItem.
 */
public class SplashLayout extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ColorAdapter.ColorListener {
    /**
     * This field keeps its earlier static value when BitmapHolder.bitmap is null, and onCreate
     * reads it right away, so one of the two must hold a bitmap before the screen opens.
     */
    public static Bitmap originalBitmap;
    /**
     * This is derived from originalBitmap and is replaced with a new bitmap on every color pick
     * rather than edited in place.
     */
    public static Bitmap grayBitmap;
    public static SplashBrushView brushView;
    public static SplashView splashView;
    public static SeekBar sizeSeekBar;
    public static SeekBar opacitySeekBar;
    public ImageView colorImage;
    public ImageView grayImage;
    public ImageView manualImage;
    public TextView colorLabel;
    public TextView grayLabel;
    public TextView manualLabel;
    public RelativeLayout container;
    public RelativeLayout viewContainer;
    public static int screenWidth;
    public RecyclerView colorRecycler;
    public ColorAdapter colorAdapter;
    /**
     * Each pick is appended, repeats included, and nothing in this class removes entries.
     */
    public List<ColorAdapter.ColorItem> colorItems = new ArrayList<>();

    public static Vector history;
    public static Vector redoStack;
    /**
     * It is posted once in onCreate to a Handler, and LoopRunnable is given that same handler.
     */
    public Runnable loopTask;
    public String lastMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_splash);
        // This handler is set for the whole process, so it also receives uncaught exceptions from
        // threads outside this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Remote config is fetched only when a network is available, and the completion listener
        // is registered against this activity.
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new FetchCompleteListener(this));
        }
        container = findViewById(R.id.rlContainer);
        brushView = findViewById(R.id.brushView);
        // Undo history and the redo stack start empty on each creation and replace whatever an
        // earlier instance left in the static fields.
        history = new Vector();
        redoStack = new Vector();
        Point point = new Point();
        // getSize reports the display size in pixels, and only the width is kept, in a static
        // field.
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        splashView = findViewById(R.id.splashView);
        if (BitmapHolder.bitmap != null) {
            BitmapHolder.bitmap.getWidth();
            BitmapHolder.bitmap.getHeight();
        }
        Bitmap sourceBitmap = BitmapHolder.bitmap;
        if (sourceBitmap != null) {
            originalBitmap = sourceBitmap;
        }
        originalBitmap.getWidth();
        originalBitmap.getHeight();
        grayBitmap = makeGrayscale(originalBitmap);
        colorImage = findViewById(R.id.ivColor);
        grayImage = findViewById(R.id.ivGray);
        manualImage = findViewById(R.id.ivManual);
        colorLabel = findViewById(R.id.tvColor);
        grayLabel = findViewById(R.id.tvGray);
        manualLabel = findViewById(R.id.tvManual);
        viewContainer = findViewById(R.id.rlView);
        sizeSeekBar = findViewById(R.id.seekBarSize);
        opacitySeekBar = findViewById(R.id.seekBarOpacity);
        sizeSeekBar.setMax(100);
        // The opacity bar's 0..240 range plus the +15 used in onProgressChanged gives brushAlpha
        // values from 15 to 255.
        opacitySeekBar.setMax(240);
        sizeSeekBar.setProgress((int) splashView.brushWidth);
        // The same 15 is subtracted here, so a brushAlpha of 255 shows as progress 240.
        opacitySeekBar.setProgress(splashView.brushAlpha - 15);
        // The listeners are attached only after the initial progress is set, so those setProgress
        // calls do not reach onProgressChanged and the +10 and +15 offsets are not applied.
        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        // Drawing is initialised only after the brush width and alpha have been read into the seek
        // bars.
        splashView.initDrawing();
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        final Handler handler = new Handler();
        loopTask = new LoopRunnable(this, handler);
        handler.post(loopTask);
        colorRecycler = findViewById(R.id.rvColor);
        RecyclerViewUtils.setupLayout(0, false, colorRecycler);
        // This activity is passed to the adapter, and as a ColorAdapter.ColorListener it receives
        // picks in applyColorItem.
        colorRecycler.setAdapter(new ColorAdapter(this));
        colorRecycler.setVisibility(View.VISIBLE);
        // Each button's listener is built with this activity.
        findViewById(R.id.ivSaveSplash).setOnClickListener(new SplashSaveClickListener(this));
        findViewById(R.id.ivCloseSplash).setOnClickListener(new SplashCloseClickListener(this));
        findViewById(R.id.rlManual).setOnClickListener(new ManualClickListener(this));
        findViewById(R.id.rlColor).setOnClickListener(new ColorClickListener(this));
        findViewById(R.id.rlGray).setOnClickListener(new GrayClickListener(this));
        findViewById(R.id.ivUndo).setOnClickListener(new UndoClickListener(this));
        findViewById(R.id.ivRedo).setOnClickListener(new RedoClickListener(this));
        findViewById(R.id.ivReset).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.ivFit).setOnClickListener(new FitClickListener(this));
        findViewById(R.id.ivZoom).setOnClickListener(new ZoomClickListener(this));

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The switch is on the view id, so a seek bar with any other id changes nothing. Only the
        // opacity case uses the progress argument.
        switch (seekBar.getId()) {
            case R.id.seekBarOpacity:
                // The outline is hidden while opacity changes, and the preview is resized to the
                // current brush width before it is redrawn.
                brushView.showOutline = false;
                brushView.setShapeRadiusRatio(splashView.brushWidth);
                // The brush preview takes the raw progress (0..240) without the +15 offset, so its
                // alpha is always 15 below splashView.brushAlpha.
                brushView.brushState.secondaryPaint.setAlpha(opacitySeekBar.getProgress());
                brushView.invalidate();
                // The extra 15 keeps brushAlpha at 15 or more, so at progress 0 the brush is still
                // faintly visible.
                splashView.brushAlpha = progress + 15;
                splashView.updateBrushStyle();
                break;
            case R.id.seekBarSize:
                sizeSeekBar.getProgress();
                // The +10 keeps the width above zero at progress 0. For example, at zoom 1,
                // progress 0 gives 10 and progress 100 gives 110.
                splashView.brushWidth = (float) (sizeSeekBar.getProgress() + 10) / splashView.zoomScale;
                splashView.updateBrushStyle();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        new Paint(Paint.ANTI_ALIAS_FLAG).setColor(Color.GREEN);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Makes a new bitmap the same size as the input and draws the input into it through a
     * zero-saturation filter, so the input bitmap itself is not changed.
     */
    public Bitmap makeGrayscale(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // With saturation 0, the matrix sets each pixel's red, green and blue to the same
        // luminance-weighted value, which gives gray.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // ---- Case 1: Capture from camera ----
        if (resultCode == RESULT_OK && requestCode == 2) {

            String capturedImagePath = null;

            if (!BitmapProcessor.isValid(capturedImagePath)) return;

            File imageFile = new File(capturedImagePath);
            if (!imageFile.exists()) return;

            // Below Android N a file Uri is built. From N on, a content Uri comes from
            // FileProvider with this authority, because exposing file Uris to other apps there
            // throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(imageFile);
            } else {
                FileProvider.getUriForFile(
                        this,
                        "com.cyraria.photoeditorproapp.polishapp.provider",
                        imageFile
                );
            }

            // Posting to the container runs the task later on the UI thread's queue instead of
            // inside this callback.
            container.post(new ImageResultTask(this));
            return;
        }
        // ---- Case 2: Image selected from gallery ----
        if (intent == null || intent.getData() == null) return;

        String pickedImagePath = null;
        // Only request code 3 sets a path, so any other code leaves it null.
        if (requestCode == 3) {
            pickedImagePath = intent.getData().toString();
        }

        if (!BitmapProcessor.isValid(pickedImagePath)) return;

        // The picked image replaces the photo; the task below rebuilds the gray copy from it.
        try {
            // The image is scaled to the view's current size. If an IOException occurs,
            // originalBitmap is left unchanged and no task is posted.
            originalBitmap = ImageLoader.loadScaled(this, pickedImagePath, splashView.getWidth(), splashView.getHeight());
        } catch (IOException e) {
            return;
        }
        container.post(new ImageResultTask(this));
    }

    @Override
    public void applyColorItem(ColorAdapter.ColorItem item) {
        if (item.gray) {
            // The gray copy is rebuilt from originalBitmap on every pick, so tints do not build up
            // from one pick to the next.
            grayBitmap = makeGrayscale(originalBitmap);
            Canvas canvas = new Canvas(grayBitmap);
            Paint paint = new Paint();
            // This diagonal matrix multiplies each channel by the picked color's channel divided
            // by 256, with zero offsets. For example, a red of 128 gives 0.5, so a gray red value
            // of 200 becomes 100, and an alpha of 255 gives about 0.996.
            float[] array = new float[]{(Color.red(item.color) / 256f), 0, 0, 0, 0, 0, (Color.green(item.color) / 256f), 0, 0, 0, 0, 0, (Color.blue(item.color) / 256f), 0, 0, 0, 0, 0, (Color.alpha(item.color) / 256f), 0};
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(array);
            paint.setColorFilter(colorMatrixColorFilter);
            canvas.drawBitmap(grayBitmap, 0, 0, paint);
            // The bitmap is assigned before the shader is rebuilt, so the brush paints the new
            // tinted image.
            splashView.sourceBitmap = grayBitmap;
            splashView.refreshMatrixValues();
            splashView.initShader();
            // The picked color's int value is stored in layerIndex.
            splashView.layerIndex = item.color;
        } else {
            grayBitmap = makeGrayscale(originalBitmap);
            Canvas canvas = new Canvas(grayBitmap);
            Paint paint = new Paint();
            float[] array = new float[]{Color.red(item.color) / 256f, 0, 0, 0, 0, 0, Color.green(item.color) / 256f, 0, 0, 0, 0, 0, Color.blue(item.color) / 256f, 0, 0, 0, 0, 0, Color.alpha(item.color) / 256f, 0};
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(array);
            paint.setColorFilter(colorMatrixColorFilter);
            canvas.drawBitmap(grayBitmap, 0, 0, paint);
            splashView.sourceBitmap = grayBitmap;
            splashView.refreshMatrixValues();
            splashView.initShader();
            splashView.layerIndex = item.color;
        }
        colorItems.add(item);
    }

    /**
     * With an ad id, an interstitial is requested and the result is handled by
     * InterstitialCallback. A null id calls MyApp.loadAdConfig instead. Any exception is printed
     * and swallowed, so the screen keeps running either way.
     */
    public void loadInterstitialAd(Activity activity, String adId) {
        try {
            if (adId != null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(activity, adId, adRequest, new InterstitialCallback());
            } else {
                MyApp.loadAdConfig();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load callback of the save interstitial; its dismissal callback reaches this screen through
     * outer.
     */
    public class InterstitialCallback extends InterstitialAdLoadCallback {
        public final SplashLayout outer = SplashLayout.this;

        @Override
        public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // The loaded ad is stored in AdManager's static field, and its full-screen callback is
            // given this load-callback object.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
        }

        @Override
        public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            loadAdError.getMessage();
            // Clearing the field on failure means a later read of interstitialAds finds null
            // instead of an earlier ad.
            AdManager.interstitialAds = null;
        }
    }

    public void saveAndFinish() {
        // When canvasBitmap is null, BitmapHolder keeps whatever bitmap it already held.
        if (splashView.canvasBitmap != null) {
            BitmapHolder.bitmap = splashView.canvasBitmap;
        }
        Intent resultIntent = new Intent(this, EditorActivity.class);
        // The caller receives RESULT_OK with MESSAGE set to "done", and finish closes this screen
        // right after.
        resultIntent.putExtra("MESSAGE", "done");
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
