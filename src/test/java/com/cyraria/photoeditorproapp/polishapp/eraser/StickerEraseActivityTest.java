/*
 * Opens the motion screen with a subject, taps its eraser button and starts StickerEraseActivity
 * with the intent that tap produced. One long scenario follows: brush erase and restore, undo and
 * redo, auto erase by tap, lasso inside and outside cuts, two-finger zoom and save, and finally
 * the result is handed back to the motion screen. Points are given in cut-out coordinates: pixel
 * adds the padding to read the work bitmap, and drag adds it and maps the result through the image
 * matrix. The view field must be set before either helper runs.
 */
package com.cyraria.photoeditorproapp.polishapp.eraser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayoutTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lib.photo.app.core.eraser.view.EraseImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEraseActivityTest {
    // The import pads the cut-out by 42 dp (42 px here) on each side.
    static final int PAD = 42;

    EraseImageView view;

    /**
     * Polls up to 300 times, each time advancing the main looper clock by 50 ms and sleeping 10 ms
     * of real time so background work can post its result; it fails if the condition still does
     * not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Pixel of the eraser's picture at a point of the cut-out.
    int pixel(int x, int y) {
        // For example, cut-out point (60, 100) reads work bitmap pixel (102, 142).
        return view.workBitmap.getPixel(x + PAD, y + PAD);
    }

    // A finger path through the given cut-out points.
    void drag(float... xy) {
        Matrix matrix = view.getImageMatrix();
        float[] points = new float[xy.length];
        for (int i = 0; i < xy.length; i++) {
            points[i] = xy[i] + PAD;
        }
        matrix.mapPoints(points);
        long t = SystemClock.uptimeMillis();
        // Index of the final x. A three-point path has six values, so last is 4, moves go to
        // indices 2 and 4, and the up repeats the point at 4; a two-point path on one spot acts as
        // a tap.
        int last = points.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i <= last; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
    }

    /**
     * Both fingers sit at y 150, symmetric about x 160 and 2 × spread apart, so going from spread
     * 40 to 80 doubles their distance from 80 to 160 px.
     */
    static MotionEvent twoFingers(int action, float spread) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 160 - spread;
        coords[1].x = 160 + spread;
        coords[0].y = coords[1].y = 150;
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    boolean transparent(int x, int y) {
        return Color.alpha(pixel(x, y)) == 0;
    }

    @Test
    public void erasesRestoresAutoErasesCutsUndoesZoomsAndHandsTheCutOutBackToMotion() throws Exception {
        final MotionLayout motion = MotionLayoutTest.openWithSubject();
        motion.findViewById(R.id.ivEraser).performClick();
        Intent intent = shadowOf(motion).getNextStartedActivityForResult().intent;
        assertEquals("openFromMotion", intent.getStringExtra("openFrom"));
        assertSame(motion.mask, StickerEraseActivity.previewBitmap);

        final StickerEraseActivity eraser = Robolectric.buildActivity(StickerEraseActivity.class, intent).setup().get();
        // The erase view is attached and sized after setup returns, and the helpers need its image
        // matrix, so this waits until it has a parent and a width.
        waitFor(() -> eraser.eraseView != null && eraser.eraseView.getParent() != null && eraser.eraseView.getWidth() > 0);
        view = eraser.eraseView;
        assertEquals(Color.rgb(220, 40, 40), pixel(60, 100));
        assertFalse(eraser.undoView.isEnabled());

        // Erase a line through the red part, then paint it back with restore.
        eraser.brushSizeSeekBar.setProgress(4);
        // With this small brush the line at y 80 clears (60, 80) but leaves (60, 110), 30 px below
        // it.
        drag(30, 80, 60, 80, 90, 80);
        assertTrue(transparent(60, 80));
        assertFalse(transparent(60, 110));
        assertTrue(eraser.undoView.isEnabled());
        eraser.findViewById(R.id.rlRestore).performClick();
        drag(30, 80, 60, 80, 90, 80);
        assertFalse(transparent(60, 80));

        // Undo takes the restore back, redo puts it on again.
        eraser.undoView.performClick();
        // The undone state is awaited through the looper rather than asserted straight after the
        // click.
        waitFor(() -> transparent(60, 80));
        assertTrue(eraser.redoView.isEnabled());
        eraser.redoView.performClick();
        waitFor(() -> !transparent(60, 80));

        // Auto: a tap on the blue part clears the blue region and leaves the red.
        eraser.findViewById(R.id.rlAuto).performClick();
        drag(60, 150, 60, 150);
        // The auto tap runs as a task; once taskRunning turns false, both blue points are clear
        // and the red one is kept.
        waitFor(() -> !view.taskRunning);
        assertTrue(transparent(60, 150));
        assertTrue(transparent(45, 165));
        assertFalse(transparent(60, 100));

        // Lasso round the red middle: the inside cut removes the inside, the outside cut the rest.
        eraser.findViewById(R.id.rlExtract).performClick();
        // A closed square from (50, 85) to (70, 115), ending on its first point, drawn round
        // cut-out point (60, 100).
        drag(50, 85, 70, 85, 70, 115, 50, 115, 50, 85);
        eraser.findViewById(R.id.rlInsideCut).performClick();
        assertTrue(transparent(60, 100));
        assertFalse(transparent(45, 75));
        eraser.undoView.performClick();
        waitFor(() -> !transparent(60, 100));
        drag(50, 85, 70, 85, 70, 115, 50, 115, 50, 85);
        eraser.findViewById(R.id.rlOutsideCut).performClick();
        assertFalse(transparent(60, 100));
        assertTrue(transparent(45, 75));

        // Zoom: two fingers spreading on the picture scale it up.
        eraser.findViewById(R.id.rlZoom).performClick();
        View main = eraser.findViewById(R.id.rlMain);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 150, 0));
        // The second finger goes down as pointer index 1, encoded in the action's index bits.
        main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40));
        main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 80));
        assertEquals(2f, main.getScaleX(), 0.05f);

        eraser.findViewById(R.id.ivSave).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // The saved cut-out comes back through the static MotionLayout.sharedBitmap at 400 × 200,
        // without padding, so cut-out points read directly.
        Bitmap result = MotionLayout.sharedBitmap;
        assertEquals(400, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(Color.rgb(220, 40, 40), result.getPixel(60, 100));
        assertEquals(0, Color.alpha(result.getPixel(45, 75)));

        // Back in the motion screen the erased cut-out is the one that trails.
        shadowOf(motion).receiveResult(intent, Activity.RESULT_OK, null);
        assertSame(result, motion.mask);
        assertTrue(Color.red(motion.lastBitmap.getPixel(150, 100)) > Color.green(motion.lastBitmap.getPixel(150, 100)));
        // These points line up with cut-out points (60, 100) and (45, 75) moved 90 px right; the
        // one the outside cut cleared shows the green.
        assertEquals(MotionLayoutTest.GREEN, motion.lastBitmap.getPixel(135, 75));
    }
}
