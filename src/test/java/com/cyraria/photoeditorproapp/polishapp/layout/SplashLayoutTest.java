package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.ui.adapter.ColorAdapter;
import app.ui.util.BitmapHolder;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashLayoutTest {

    // A finger stroke across the given bitmap row, from x0 to x1, in the view's coordinates.
    public static void stroke(View view, float[] m, float y, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        float vy = y * m[4] + m[5];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * m[0] + m[2], vy, 0));
        for (int i = 1; i <= 8; i++) {
            float x = x0 + (x1 - x0) * i / 8f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x * m[0] + m[2], vy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1 * m[0] + m[2], vy, 0));
    }

    static boolean gray(int c) {
        return Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }

    @Test
    public void grayPhotoGetsItsColourBackWhereTheBrushGoesAndSaveHandsItBack() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(220, 40, 40));
        BitmapHolder.bitmap = photo;
        SplashLayout activity = Robolectric.buildActivity(SplashLayout.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        SplashView view = SplashLayout.splashView;
        assertTrue(gray(view.canvasBitmap.getPixel(100, 60)));

        // Colour tab: a small brush brings the red back along the stroke only.
        SplashLayout.sizeSeekBar.setProgress(20);
        stroke(view, view.matrixValues, 60, 60, 140);
        int painted = view.canvasBitmap.getPixel(100, 60);
        assertTrue(Color.red(painted) > Color.blue(painted) + 100);
        assertTrue(gray(view.canvasBitmap.getPixel(100, 240)));

        // A swatch from the list paints its tint: blue tint on a red photo's gray.
        RecyclerView list = activity.findViewById(R.id.rvColor);
        ColorAdapter adapter = (ColorAdapter) list.getAdapter();
        int blue = 0;
        while (adapter.items.get(blue).color != Color.parseColor("#2196F3")) {
            blue++;
        }
        list.scrollToPosition(blue);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(52, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 52);
        list.findViewHolderForAdapterPosition(blue).itemView.performClick();
        stroke(view, view.matrixValues, 150, 60, 140);
        int tinted = view.canvasBitmap.getPixel(100, 150);
        assertTrue(Color.blue(tinted) > Color.red(tinted) + 20);

        // Manual: the brush paints gray back over the red stroke.
        activity.findViewById(R.id.rlManual).performClick();
        assertEquals(0, adapter.selectedPosition);
        SplashLayout.opacitySeekBar.setProgress(240);
        stroke(view, view.matrixValues, 60, 60, 140);
        int regrayed = view.canvasBitmap.getPixel(100, 60);
        assertTrue(Color.red(regrayed) - Color.blue(regrayed) < 40);

        // Zoom mode: one finger pans instead of painting; fit puts the photo back in place.
        float[] fitted = view.matrixValues.clone();
        activity.findViewById(R.id.ivZoom).performClick();
        stroke(view, view.matrixValues, 240, 100, 200);
        assertNotEquals(fitted[2], view.matrixValues[2], 1f);
        assertTrue(gray(view.canvasBitmap.getPixel(150, 240)));
        activity.findViewById(R.id.ivFit).performClick();
        assertEquals(fitted[2], view.matrixValues[2], 0.5f);

        // Reset: all gray again.
        activity.findViewById(R.id.ivReset).performClick();
        assertTrue(gray(SplashLayout.splashView.canvasBitmap.getPixel(100, 150)));
        // Back to painting in colour.
        activity.findViewById(R.id.rlColor).performClick();
        stroke(view, view.matrixValues, 60, 60, 140);

        activity.findViewById(R.id.ivSaveSplash).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        assertSame(view.canvasBitmap, BitmapHolder.bitmap);
        assertTrue(Color.red(BitmapHolder.bitmap.getPixel(100, 60)) > Color.blue(BitmapHolder.bitmap.getPixel(100, 60)) + 100);
    }

    @Test
    public void undoTakesTheLastStrokeOffAndRedoPutsItBack() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(220, 40, 40));
        BitmapHolder.bitmap = photo;
        SplashLayout activity = Robolectric.buildActivity(SplashLayout.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        SplashView view = SplashLayout.splashView;
        SplashLayout.sizeSeekBar.setProgress(20);
        stroke(view, view.matrixValues, 60, 60, 140);
        // at another opacity, the first swatch's plain gray over the middle, then colour lower down
        SplashLayout.opacitySeekBar.setProgress(120);
        ColorAdapter adapter = (ColorAdapter) ((RecyclerView) activity.findViewById(R.id.rvColor)).getAdapter();
        activity.applyColorItem(adapter.items.get(0));
        stroke(view, view.matrixValues, 60, 90, 110);
        activity.findViewById(R.id.rlColor).performClick();
        stroke(view, view.matrixValues, 150, 60, 140);
        Bitmap drawn = view.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);

        activity.findViewById(R.id.ivUndo).performClick();
        assertTrue(gray(view.canvasBitmap.getPixel(100, 150)));
        assertEquals(drawn.getPixel(100, 60), view.canvasBitmap.getPixel(100, 60));
        assertEquals(drawn.getPixel(70, 60), view.canvasBitmap.getPixel(70, 60));
        activity.findViewById(R.id.ivUndo).performClick();
        int red = view.canvasBitmap.getPixel(100, 60);
        assertTrue(Color.red(red) > Color.blue(red) + 100);
        activity.findViewById(R.id.ivRedo).performClick();
        activity.findViewById(R.id.ivRedo).performClick();
        assertTrue(drawn.sameAs(view.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false)));
        try (FileOutputStream out = new FileOutputStream("target/splash-redo.png")) {
            view.canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
