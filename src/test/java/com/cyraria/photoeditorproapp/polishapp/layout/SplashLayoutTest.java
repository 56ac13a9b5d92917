/*
 * Robolectric tests, run with native graphics, of the splash screen, which shows the photo in gray
 * and lets a brush bring colour back. Helpers turn bitmap coordinates into view coordinates
 * through nine matrix values, then dispatch synthetic strokes or a pinch followed by a one-finger
 * drag, and gray() is the pixel check most assertions lean on. Each test seeds the static
 * BitmapHolder.bitmap before building the activity, then reaches the view and seek bars through
 * static fields of SplashLayout, so state such as originalBitmap carries over from one built
 * activity to the next.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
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

import java.io.File;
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
        // Maps a bitmap point to the view as x*m[0]+m[2] and y*m[4]+m[5], using only scale and
        // translation and ignoring m[1] and m[3]; for example, with m[0] at 0.8 and m[2] at 20,
        // bitmap x 60 lands at view x 68.
        float vy = y * m[4] + m[5];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * m[0] + m[2], vy, 0));
        // Eight moves 10 ms apart step evenly from x0 to x1, so at i 4 the finger is at the
        // midpoint (x 100 for a stroke from 60 to 140), and the up event at t+100 ends at x1.
        for (int i = 1; i <= 8; i++) {
            float x = x0 + (x1 - x0) * i / 8f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x * m[0] + m[2], vy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1 * m[0] + m[2], vy, 0));
    }

    /**
     * Two fingers spread about (cx, cy), the second lifts, and the first drags on by (dx, dy).
     */
    public static void pinchThenDrag(View view, float cx, float cy, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Index 0 keeps the default id 0 and index 1 gets id 1, so the two fingers stay distinct
        // across events.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = cx - 40;
        at[0].y = cy - 40;
        at[1].x = cx + 40;
        at[1].y = cy + 40;
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP below
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // This first DOWN reports a pointer count of 1 although both arrays are passed; the second
        // finger joins with the count-2 POINTER_DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Each move pushes both fingers 10 px further out on both axes, from ±40 to ±90 about the
        // centre after five moves. Their distance grows from about 113 to about 255 px while the
        // midpoint stays at (cx, cy), so this is a spread rather than a drag.
        for (int i = 1; i <= 5; i++) {
            at[0].x -= 10;
            at[0].y -= 10;
            at[1].x += 10;
            at[1].y += 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_POINTER_UP | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // After the second finger lifts, the first continues from where it stopped, (cx-90,
        // cy-90), and moves a quarter of (dx, dy) each step. These one-pointer events carry the
        // default pointer id 0, matching the first finger.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70 + i * 10, MotionEvent.ACTION_MOVE, at[0].x + dx * i / 4, at[0].y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, at[0].x + dx, at[0].y + dy, 0));
    }

    static boolean gray(int c) {
        // Gray means red is within 8 of green and green within 8 of blue: (120,120,125) passes and
        // the photo's (220,40,40) does not.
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
        // Opening the screen shows the red photo in gray, so even the untouched pixel at (100,60)
        // passes gray() before any stroke.
        assertTrue(gray(view.canvasBitmap.getPixel(100, 60)));

        // Colour tab: a small brush brings the red back along the stroke only.
        SplashLayout.sizeSeekBar.setProgress(20);
        // The stroke runs along bitmap row 60 from x 60 to 140, so (100,60) is mid-stroke and must
        // be strongly red again, while row 240, far from the stroke, stays gray.
        stroke(view, view.matrixValues, 60, 60, 140);
        int painted = view.canvasBitmap.getPixel(100, 60);
        assertTrue(Color.red(painted) > Color.blue(painted) + 100);
        assertTrue(gray(view.canvasBitmap.getPixel(100, 240)));

        // A swatch from the list paints its tint: blue tint on a red photo's gray.
        RecyclerView list = activity.findViewById(R.id.rvColor);
        ColorAdapter adapter = (ColorAdapter) list.getAdapter();
        int blue = 0;
        // Looks the swatch up by its colour rather than by a fixed index; the loop throws
        // IndexOutOfBoundsException if no item has that colour.
        while (adapter.items.get(blue).color != Color.parseColor("#2196F3")) {
            blue++;
        }
        list.scrollToPosition(blue);
        // Scrolling alone creates no item views; measuring and laying out the list at 320 by 52 px
        // makes the holder at that position exist so it can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(52, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 52);
        list.findViewHolderForAdapterPosition(blue).itemView.performClick();
        // Row 150 is untouched so far, so the blue tint shows on fresh gray.
        stroke(view, view.matrixValues, 150, 60, 140);
        int tinted = view.canvasBitmap.getPixel(100, 150);
        assertTrue(Color.blue(tinted) > Color.red(tinted) + 20);

        // Manual: the brush paints gray back over the red stroke.
        activity.findViewById(R.id.rlManual).performClick();
        // Switching to manual moves the swatch list's selection back to its first item.
        assertEquals(0, adapter.selectedPosition);
        // At opacity 240 one pass is strong enough to bring row 60 back near gray, with red
        // exceeding blue by less than 40.
        SplashLayout.opacitySeekBar.setProgress(240);
        stroke(view, view.matrixValues, 60, 60, 140);
        int regrayed = view.canvasBitmap.getPixel(100, 60);
        assertTrue(Color.red(regrayed) - Color.blue(regrayed) < 40);

        // Zoom mode: one finger pans instead of painting; fit puts the photo back in place.
        float[] fitted = view.matrixValues.clone();
        activity.findViewById(R.id.ivZoom).performClick();
        // In zoom mode the same gesture moves the photo: the x translation must change by more
        // than 1 px, and row 240 stays gray because nothing was painted.
        stroke(view, view.matrixValues, 240, 100, 200);
        assertNotEquals(fitted[2], view.matrixValues[2], 1f);
        assertTrue(gray(view.canvasBitmap.getPixel(150, 240)));
        // Fit must bring the x translation back to the fitted value within half a pixel.
        activity.findViewById(R.id.ivFit).performClick();
        assertEquals(fitted[2], view.matrixValues[2], 0.5f);

        // Reset: all gray again.
        activity.findViewById(R.id.ivReset).performClick();
        assertTrue(gray(SplashLayout.splashView.canvasBitmap.getPixel(100, 150)));
        // Back to painting in colour.
        activity.findViewById(R.id.rlColor).performClick();
        // This colour stroke on row 60 is what the saved bitmap is checked for at (100,60) at the
        // end.
        stroke(view, view.matrixValues, 60, 60, 140);

        // After a pinch, one finger pans; the next stroke paints where it is drawn.
        pinchThenDrag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 60);
        float[] shown = new float[9];
        // Reads the matrix the view now shows after the pinch and 60 px downward drag; the stroke
        // maps bitmap row 200, x 150 to 250, through it, so (200,200) at its midpoint must turn
        // red.
        view.imageMatrix.getValues(shown);
        stroke(view, shown, 200, 150, 250);
        int panned = view.canvasBitmap.getPixel(200, 200);
        assertTrue(Color.red(panned) > Color.blue(panned) + 100);

        activity.findViewById(R.id.ivSaveSplash).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        // Save hands back the canvasBitmap object itself, still holding the red stroke drawn on
        // row 60 after the reset.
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
        // First undo step: a colour stroke on row 60 from x 60 to 140.
        stroke(view, view.matrixValues, 60, 60, 140);
        // at another opacity, the first swatch's plain gray over the middle, then colour lower down
        SplashLayout.opacitySeekBar.setProgress(120);
        ColorAdapter adapter = (ColorAdapter) ((RecyclerView) activity.findViewById(R.id.rvColor)).getAdapter();
        // Applies the first item directly instead of clicking the list, then draws a short stroke
        // from x 90 to 110 inside the first stroke.
        activity.applyColorItem(adapter.items.get(0));
        stroke(view, view.matrixValues, 60, 90, 110);
        activity.findViewById(R.id.rlColor).performClick();
        // Third step, in colour again, on row 150; drawn then snapshots the canvas after all three
        // strokes.
        stroke(view, view.matrixValues, 150, 60, 140);
        Bitmap drawn = view.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // a pan in zoom mode paints nothing, so it is no step to undo
        activity.findViewById(R.id.ivZoom).performClick();
        stroke(view, view.matrixValues, 240, 100, 200);
        activity.findViewById(R.id.rlColor).performClick();

        // One undo removes only the row 150 stroke. The gray patch at (100,60) and the red at
        // (70,60), outside it, stay exactly as in the snapshot, so the zoom-mode pan added no
        // history step.
        activity.findViewById(R.id.ivUndo).performClick();
        assertTrue(gray(view.canvasBitmap.getPixel(100, 150)));
        assertEquals(drawn.getPixel(100, 60), view.canvasBitmap.getPixel(100, 60));
        assertEquals(drawn.getPixel(70, 60), view.canvasBitmap.getPixel(70, 60));
        // A second undo removes the gray patch, so (100,60) is red again from the first stroke.
        activity.findViewById(R.id.ivUndo).performClick();
        int red = view.canvasBitmap.getPixel(100, 60);
        assertTrue(Color.red(red) > Color.blue(red) + 100);
        // Two redos replay both strokes and must rebuild the snapshot pixel for pixel.
        activity.findViewById(R.id.ivRedo).performClick();
        activity.findViewById(R.id.ivRedo).performClick();
        assertTrue(drawn.sameAs(view.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false)));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/splash-redo.png")) {
            view.canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aPickedPhotoLoadsAndTheScreenOpenedWithNoneKeepsTheLastPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(220, 40, 40));
        BitmapHolder.bitmap = photo;
        // A first screen is opened with the red photo, which SplashLayout keeps in its static
        // originalBitmap.
        Robolectric.buildActivity(SplashLayout.class, new Intent()).setup().get();
        BitmapHolder.bitmap = null;
        // With the holder cleared, the second screen keeps the first screen's photo, the same
        // object, through that static field.
        SplashLayout activity = Robolectric.buildActivity(SplashLayout.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertSame(photo, SplashLayout.originalBitmap);

        // a blue photo picked from the gallery takes the red one's place
        Bitmap picked = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 3 with RESULT_OK and the file's URI is delivered directly, and after the
        // main looper idles originalBitmap holds the decoded picture.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
        // Only the 2:1 shape is checked, within 0.05, so the loaded picture may be scaled, but its
        // colour must be exactly blue.
        assertEquals(2f, (float) SplashLayout.originalBitmap.getWidth() / SplashLayout.originalBitmap.getHeight(), 0.05f);
        assertEquals(Color.BLUE, SplashLayout.originalBitmap.getPixel(10, 10));
        SplashView view = SplashLayout.splashView;
        // Brushing row 50 brings back blue, so colour now comes from the picked picture rather
        // than the old red one.
        stroke(view, view.matrixValues, 50, 40, 160);
        int painted = view.canvasBitmap.getPixel(100, 50);
        assertTrue(Color.blue(painted) > Color.red(painted) + 100);
    }
}
