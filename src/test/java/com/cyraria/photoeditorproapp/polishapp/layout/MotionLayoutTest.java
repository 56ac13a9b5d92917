/*
 * Robolectric tests, run with native graphics, of the motion screen. A photo is handed over
 * through the static BitmapHolder.bitmap, the activity is built, and the main looper is pumped
 * until its cut-out flag is set. The test then drives the count, rotate and opacity seek bars, a
 * zoom and drag on the MotionView, and the save button in turn, checking pixels of the rendered
 * lastBitmap after each step. Every step works on one activity, so each check sees the bars as the
 * earlier steps left them.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.MotionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.ui.util.BitmapHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionLayoutTest {

    public static final int GREEN = Color.rgb(50, 160, 60);
    static final int RED = Color.rgb(220, 40, 40);

    /**
     * A green photo with a subject at x 40..80, red at y 70..130 and blue at y 130..170, opened in the motion screen and
     * waited on until its cut-out is ready.
     */
    public static MotionLayout openWithSubject() throws InterruptedException {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(GREEN);
        Paint red = new Paint();
        red.setColor(RED);
        canvas.drawRect(40, 70, 80, 130, red);
        red.setColor(Color.BLUE);
        canvas.drawRect(40, 130, 80, 170, red);
        BitmapHolder.bitmap = photo;
        MotionLayout activity = Robolectric.buildActivity(MotionLayout.class, new Intent()).setup().get();
        // Polls up to 250 times, idling the main looper and sleeping 20 ms each round, so it waits
        // about five seconds at most. The loop stops early once maskSelected is set, but it
        // returns the activity even if the flag never is, leaving the caller to assert it.
        for (int i = 0; i < 250 && !activity.maskSelected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    static boolean reddish(int c) {
        // True when red beats green by more than 60: the subject's red (220 against 40) passes and
        // the green background (50 against 160) fails.
        return Color.red(c) > Color.green(c) + 60;
    }

    @Test
    public void subjectGetsTrailingCopiesThatTheBarsChangeAndSaveReturnsThem() throws Exception {
        MotionLayout activity = openWithSubject();
        assertTrue(activity.maskSelected);
        // (60,100) lies inside the red block, so the mask keeps the subject's colour there, while
        // (200,100) is background and fully transparent.
        assertEquals(RED, activity.mask.getPixel(60, 100));
        assertEquals(0, Color.alpha(activity.mask.getPixel(200, 100)));

        // Two copies, 90 px apart, to the right.
        Bitmap shown = activity.lastBitmap;
        // The subject's centre column is x 60, so with the default two copies at a 90 px step they
        // cover x 150 and 240, and x 330, where a third would fall, stays plain background.
        assertTrue(reddish(shown.getPixel(150, 100)));
        assertTrue(reddish(shown.getPixel(240, 100)));
        assertEquals(GREEN, shown.getPixel(330, 100));

        // Three copies, 60 px apart.
        activity.countSeekBar.setProgress(3);
        assertEquals("3", activity.countValueText.getText().toString());
        // Three copies at a 60 px step sit at x 120, 180 and 240, and x 250 still falls within the
        // 40 px wide copy centred at 240.
        assertTrue(reddish(activity.lastBitmap.getPixel(120, 100)));
        assertTrue(reddish(activity.lastBitmap.getPixel(250, 100)));

        // Turned by 90 degrees the trail goes up.
        activity.rotateSeekBar.setProgress(90);
        // With the trail turned upward the first copy moves from y 100 to 40, still at the 60 px
        // step set above, and nothing is left to the right at x 250.
        assertTrue(reddish(activity.lastBitmap.getPixel(60, 40)));
        assertEquals(GREEN, activity.lastBitmap.getPixel(250, 100));

        // Full opacity copies are the subject's own red; faint ones mostly green.
        activity.opacitySeekBar.setProgress(100);
        // Opacity 100 gives the copy's exact red, while at 20 the green beneath outweighs it.
        assertEquals(RED, activity.lastBitmap.getPixel(60, 40));
        activity.opacitySeekBar.setProgress(20);
        assertTrue(Color.green(activity.lastBitmap.getPixel(60, 40)) > Color.red(activity.lastBitmap.getPixel(60, 40)));

        // A zoomed photo follows a dragging finger.
        MotionView view = activity.motionView;
        // Scales by 2 about the view's centre, then records the x translation of userMatrix so the
        // 40 px rightward drag below can be compared against it.
        view.scaleAt(2f, view.getWidth() / 2f, view.getHeight() / 2f);
        float[] m = new float[9];
        view.userMatrix.getValues(m);
        float x = m[Matrix.MTRANS_X];
        long t = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        // Single-pointer events sharing one down time: down at the centre, four moves 10 px apart,
        // then up at +40 px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, cx + 10 * i, cy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx + 40, cy, 0));
        view.userMatrix.getValues(m);
        assertTrue(m[Matrix.MTRANS_X] > x);

        // Save hands back the rendered lastBitmap itself, not a copy, as assertSame checks.
        activity.findViewById(R.id.ivSaveMotion).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        assertSame(activity.lastBitmap, BitmapHolder.bitmap);
    }
}
