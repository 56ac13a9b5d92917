package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.ui.util.BitmapHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensTest {
    static final int GREEN = Color.rgb(50, 160, 60);
    static final int RED = Color.rgb(220, 40, 40);

    // A green photo with a person left of the middle: red head round (120, 120), blue body x 80..160.
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(GREEN);
        Paint paint = new Paint();
        paint.setColor(RED);
        canvas.drawCircle(120, 120, 40, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(80, 170, 160, 400, paint);
        return photo;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Opens a screen on the photo and waits until it shows the cut-out (ready).
    static <T extends Activity> T open(Class<T> screen, Predicate<T> ready) throws InterruptedException {
        BitmapHolder.bitmap = photo();
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        waitFor(() -> ready.test(activity));
        return activity;
    }

    // Clicks the save button and returns the picture handed back to the editor.
    static Bitmap save(Activity activity, int button) throws InterruptedException {
        BitmapHolder.bitmap = null;
        activity.findViewById(button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        assertEquals(300, BitmapHolder.bitmap.getWidth());
        assertEquals(400, BitmapHolder.bitmap.getHeight());
        return BitmapHolder.bitmap;
    }

    static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    static int blend(int a, int b, float f) {
        return Color.rgb((int) (Color.red(a) * (1 - f) + Color.red(b) * f), (int) (Color.green(a) * (1 - f) + Color.green(b) * f),
                (int) (Color.blue(a) * (1 - f) + Color.blue(b) * f));
    }

    static void pick(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void artShowsTheCutOutOverItsScaledFlippedShadowAndGrayPhoto() throws Exception {
        ArtLayout art = open(ArtLayout.class, a -> a.imageView.getDrawable() != null);
        int shadow = ContextCompat.getColor(art, R.color.mainColor);
        // Scale 1.5 about the middle (x 150): the body's shadow spans x 45..165.
        art.scaleSeekBar.setProgress(25);
        art.findViewById(R.id.ivArtFlip).performClick();
        Bitmap result = save(art, R.id.ivArtSave);
        // Flipped, it spans x 135..255; the person stays in front, the photo turns gray.
        assertColor(Color.BLUE, result.getPixel(100, 300));
        assertColor(RED, result.getPixel(120, 120));
        assertColor(shadow, result.getPixel(220, 300));
        int gray = result.getPixel(60, 300);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
    }
}
