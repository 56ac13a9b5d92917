/*
 * Runs a motion-trail effect screen. It shows the photo handed over by the editor. Once an overlay
 * image comes back from request 1024, it redraws a cover bitmap with the overlay at
 * originX/originY and a row of faded copies trailing along the angle in startAngle. The rotate,
 * count and opacity seek bars and the save, eraser and close buttons each get a listener object
 * that holds this activity and can reach its public fields. applyMotion does all the drawing and
 * stores its output in lastBitmap, which finishWithResult hands back to the editor through
 * BitmapHolder.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.manager.AdManager;
import lib.photo.app.core.util.CrashHandler;
import app.events.MotionCloseClickListener;
import app.events.CountSeekListener;
import app.events.EraserClickListener;
import app.events.AdFullScreenCallback;
import app.events.MotionLayoutLayoutListener;
import app.events.OpacitySeekListener;
import app.events.RemoteConfigCompleteListener;
import app.events.RotateSeekListener;
import app.events.MotionSaveClickListener;
import app.ui.util.BitmapHolder;
import com.editor.app.core.utils.DimensionUtils;
import app.photo.editor.tools.zoom.ViewDisplayTypes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.MotionView;

public class MotionLayout extends BaseActivity {
    /**
     * Static, so it outlives this instance; onActivityResult reads it as the picked overlay.
     */
    public static Bitmap sharedBitmap;
    /**
     * The photo behind the effect; static, so when BitmapHolder is empty on create the previous
     * value is kept.
     */
    public static Bitmap sourceBitmap;
    public static final LinearLayout.LayoutParams iconLayoutParams;
    /**
     * Top-left point where applyMotion draws the main overlay; the trailing copies are offset from
     * this point.
     */
    public int originX;
    public int originY;
    public MotionView motionView;
    public ImageView coverImage;
    public TextView countValueText;
    public TextView opacityValueText;
    public TextView rotateValueText;
    public ImageView saveMotion;
    public String pendingMessage;

    static {
        // A 30dp square icon size with 5dp margins on every side, built once when the class loads.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(30), DimensionUtils.dpToPx(30));
        iconLayoutParams = iconParams;
        int margin = DimensionUtils.dpToPx(5);
        iconParams.setMargins(margin, margin, margin, margin);
    }

    public double startAngle = 0.0d;
    // singleSpaceValue is still 0 at this point, so this starts at 0
    public double startAngle2 = Math.toRadians(this.singleSpaceValue);

    /**
     * originX and originY are still 0 when these initialisers run, so both start at 0; applyMotion
     * adds its deltas to them.
     */
    public float startX = originX;
    public float startY = originY;

    public Bitmap lastBitmap = null;

    public Matrix transformMatrix = null;
    public Matrix savedMatrix = null;
    public double singleSpaceValue = 30.0d;

    public int lastSelected = -1;
    /**
     * Number of trailing copies; the default of 2 matches the count seek bar's initial progress.
     */
    public int countSticker = 2;
    /**
     * Alpha from 0 to 255 for the trailing copies; 200 shows as 78 on the opacity bar.
     */
    public int alpha = 200;
    public int pendingMode = 0;
    public int tapCount = 0;
    /**
     * Set once an overlay is picked; until then applyMotion draws nothing and lastBitmap stays
     * null.
     */
    public boolean maskSelected = false;
    public int state = 0;
    public Bitmap mask = null;

    // Initialize SeekBars and value texts
    public SeekBar countSeekBar = null;
    public SeekBar opacitySeekBar = null;
    public SeekBar rotateSeekBar = null;

    /**
     * Rebuilds the effect from scratch on each call: a fresh mutable copy of sourceBitmap, faded
     * copies of mask along startAngle in radians, then mask itself on top. Starting from a copy
     * keeps earlier trails from piling up on the source.
     */
    public void applyMotion(float deltaX, float deltaY) {
        // startAngle2 is overwritten here, so only startAngle decides the direction.
        startAngle2 = startAngle;

        if (maskSelected) {
            // Copy and prepare the source bitmap
            Bitmap tmpBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas tmpCanvas = new Canvas(tmpBitmap);

            // Create a copy of the mask with alpha applied
            // A separate bitmap holds the mask at the current alpha. Only the trailing copies use
            // it, and the main mask is drawn at full opacity.
            Bitmap alphaBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas alphaCanvas = new Canvas(alphaBitmap);
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            alphaCanvas.drawBitmap(mask, 0, 0, paint);

            double cos = Math.cos(startAngle2);
            double sin = Math.sin(startAngle2);

            // Draw trailing copies (if any)
            if (countSticker > 0) {
                // Distance between neighbouring copies
                int step = DimensionUtils.dpToPx(360 / countSticker / 2);
                // Counting down draws the farthest copy first, so nearer copies land over it.
                for (int i = countSticker; i > 0; i--) {
                    double px = originX;
                    // Copy i sits step*i along the direction. y is subtracted because screen y
                    // grows downward, so an angle of pi/2 moves the copies straight up. Example:
                    // step 90px, i = 2 and angle 0 give x = originX + 180 and y = originY.
                    double fi = step * i;
                    double py = originY;
                    // Position of this copy along the motion direction
                    tmpCanvas.drawBitmap(alphaBitmap, (int) ((fi * cos) + px), (int) (py - (fi * sin)), null);
                }
            }

            // Draw the main mask on top
            tmpCanvas.drawBitmap(mask, originX, originY, null);

            // Show updated result
            lastBitmap = tmpBitmap;
            // lastBitmap is only replaced here, so finishWithResult returns the latest drawing.
            coverImage.setImageBitmap(tmpBitmap);
        }

        // Update current position
        startX += deltaX;
        startY += deltaY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.layout_motion);
        // Set after setContentView, so from here on an uncaught exception on any thread goes to
        // CrashHandler with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Remote config is fetched only when the network is up; the listener is tied to this
        // activity's lifecycle.
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigCompleteListener(this));
        }

        // The editor hands the photo over in BitmapHolder, as it does for the other effect screens.
        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        motionView = findViewById(R.id.ivMotionView);
        coverImage = findViewById(R.id.ivCover);
        ImageView eraserView = findViewById(R.id.ivEraser);
        saveMotion = findViewById(R.id.ivSaveMotion);
        motionView.setImageBitmap(sourceBitmap);
        motionView.setDisplayType(ViewDisplayTypes.DisplayType.FIT_TO_SCREEN);

        // Wait for the layout to appear before starting
        motionView.getViewTreeObserver().addOnGlobalLayoutListener(new MotionLayoutLayoutListener(this, progressBar));

        // --- Initialize SeekBar for ROTATION ---
        if (rotateSeekBar == null) {
            rotateSeekBar = findViewById(R.id.seekbarRotate);
            rotateValueText = findViewById(R.id.tvValueRotate);
            rotateSeekBar.setMax(360);
            rotateSeekBar.setProgress(0);
            // Set default text
            rotateValueText.setText("0");

            rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekListener(this));
        }

        // --- Initialize SeekBar for COUNT ---
        if (countSeekBar == null) {
            countSeekBar = findViewById(R.id.seekbarCount);
            countValueText = findViewById(R.id.tvValueCount);
            // Default count = 2
            countSeekBar.setMax(50);
            countSeekBar.setProgress(2);
            countValueText.setText("2");

            countSeekBar.setOnSeekBarChangeListener(new CountSeekListener(this));
        }

        // Opacity, shown as a percentage of alpha
        if (opacitySeekBar == null) {
            opacitySeekBar = findViewById(R.id.seekbarOpacity);
            opacityValueText = findViewById(R.id.tvValueOpacity);
            opacitySeekBar.setMax(100); // Set max to 100 for percentage
            // Integer maths: 200 * 100 / 255 = 78, so the bar starts at 78 rather than 200.
            int initialPercent = (alpha * 100) / 255;
            opacityValueText.setText(initialPercent + "");
            opacitySeekBar.setProgress(initialPercent);

            opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        }

        saveMotion.setOnClickListener(new MotionSaveClickListener(this));

        // Looked up again by id; the eraserView local holds the same view.
        findViewById(R.id.ivEraser).setOnClickListener(new EraserClickListener(this));

        findViewById(R.id.ivCloseMotion).setOnClickListener(new MotionCloseClickListener(this));
    }

    // InterstitialAd ad
    public void loadInterstitialAd(Activity activity, String adMobInterstitialId) {
        try {
            if (adMobInterstitialId != null) {
                InterstitialAd.load(activity, adMobInterstitialId,
                        new AdRequest.Builder().build(), new InterstitialCallback());
                return;
            }
            MyApp.loadAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load callback of the save interstitial; its dismissal callback reaches this screen through
     * outer.
     */
    public class InterstitialCallback extends InterstitialAdLoadCallback {
        public final MotionLayout outer = MotionLayout.this;

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // Stored in a static slot so the ad outlives this load; the full-screen callback is
            // attached right away.
            AdManager.interstitialAds = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            loadAdError.getMessage();
            // Cleared on failure so no ad from an earlier load stays in the slot.
            AdManager.interstitialAds = null;
        }
    }

    /**
     * Does nothing while lastBitmap is null, that is before an overlay has been applied, so the
     * screen stays open. Otherwise the result goes back through the static BitmapHolder, not the
     * intent, which carries only the MESSAGE marker.
     */
    public void finishWithResult() {
        Bitmap result = this.lastBitmap;
        if (result != null) {
            // Hand the result bitmap over to the editor
            BitmapHolder.bitmap = result;

            // Current activity completed successfully
            Intent res = new Intent(this, EditorActivity.class).putExtra("MESSAGE", "done");
            setResult(RESULT_OK, res);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return for request 1024 is handled; other results go to super alone.
        if (resultCode == RESULT_OK && requestCode == 1024) { // picked overlay photo
            Bitmap picked = MotionLayout.sharedBitmap;
            if (picked != null) {
                // Use the selected image as mask and redraw the cover
                mask = picked;
                // lastBitmap may still be null on the first pick; the applyMotion call below
                // replaces the image either way.
                coverImage.setImageBitmap(lastBitmap);
                // maskSelected must be set before applyMotion, or the redraw is skipped; the zero
                // deltas leave startX and startY unchanged.
                maskSelected = true;

                // Apply position after pick
                applyMotion(0.0F, 0.0F);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch event that reaches the activity, down, move and up, triggers a full redraw;
        // returning true marks it consumed.
        applyMotion(motionEvent.getX(), motionEvent.getY());
        return true;
    }
}
