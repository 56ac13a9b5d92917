/*
 * Builds a striped photo and hands it to BlurLayout through the static BitmapHolder.bitmap. It
 * then strokes the BlurView with blur, eraser and blur again, resets, pinches and pans, blurs once
 * more and saves. Strokes go through SplashLayoutTest.stroke with matrix values that map photo
 * coordinates to the view. Every check reads one column x, chosen inside a stripe, at rows h/4,
 * h/2 and 3h/4.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.BlurView;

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
public class BlurLayoutTest {

    // How far the displayed pixel is from mid gray: about 128 where sharp stripes show, small where blurred.
    static int contrast(BlurView view, int x, int y) {
        // Red alone is enough for gray pixels: black gives 128, white 127, and a fully blurred mid
        // gray near 0.
        return Math.abs(Color.red(view.displayBitmap.getPixel(x, y)) - 128);
    }

    @Test
    public void brushBlursWhereTheFingerGoesEraserSharpensResetAndSave() {
        // Black and white stripes, 8 px each: sharp everywhere, mid gray once blurred.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        // Black bands cover x 0..8, 16..24 and so on, with white between them.
        for (int x = 0; x < 400; x += 16) {
            canvas.drawRect(x, 0, x + 8, 300, black);
        }
        BitmapHolder.bitmap = photo;
        BlurLayout activity = Robolectric.buildActivity(BlurLayout.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        BlurView view = activity.blurView;
        int w = view.displayBitmap.getWidth();
        int h = view.displayBitmap.getHeight();
        // The displayed bitmap may be scaled, which softens band edges, so this steps right from
        // the middle until a pixel shows contrast of at least 100, well inside a band.
        int x = w / 2;
        while (contrast(view, x, h / 4) < 100) {
            x++;
        }
        assertTrue(contrast(view, x, h / 2) > 100);

        BlurLayout.brushSizeSeekBar.setProgress(0);
        // Fit keeps the size bar's brush.
        activity.findViewById(R.id.ivBlurFit).performClick();
        assertEquals(50, view.brushSize, 0.01);
        // A horizontal stroke along row h/4 from w/4 to 3w/4 crosses column x, while row 3h/4 is
        // untouched and stays sharp.
        SplashLayoutTest.stroke(view, view.matrixValues, h / 4f, w / 4f, w * 3 / 4f);
        assertTrue(contrast(view, x, h / 4) < 60);
        assertTrue(contrast(view, x, h * 3 / 4) > 100);

        // The eraser brush paints the sharp photo back over the blur.
        activity.findViewById(R.id.rlBlurEraser).performClick();
        SplashLayoutTest.stroke(view, view.matrixValues, h / 4f, w / 4f, w * 3 / 4f);
        SplashLayoutTest.stroke(view, view.matrixValues, h / 4f, w / 4f, w * 3 / 4f);
        // After two eraser strokes the check uses a looser 80 than the 100 of untouched stripes.
        assertTrue(contrast(view, x, h / 4) > 80);

        // Blur again lower down, then reset brings the sharp photo back everywhere.
        activity.findViewById(R.id.rlBlur).performClick();
        SplashLayoutTest.stroke(view, view.matrixValues, h * 3 / 4f, w / 4f, w * 3 / 4f);
        assertTrue(contrast(view, x, h * 3 / 4) < 60);
        activity.findViewById(R.id.ivBlurReset).performClick();
        assertTrue(contrast(view, x, h * 3 / 4) > 100);

        // After a pinch, one finger pans; the next stroke blurs where it is drawn.
        SplashLayoutTest.pinchThenDrag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 60);
        float[] shown = new float[9];
        // The pan changed the shown matrix, so this stroke maps through values read from
        // imageMatrix after it.
        view.imageMatrix.getValues(shown);
        SplashLayoutTest.stroke(view, shown, h / 2f, w / 4f, w * 3 / 4f);
        activity.findViewById(R.id.ivBlurSave).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        // Save hands back the displayed bitmap itself, blurred at row h/2.
        assertSame(view.displayBitmap, BitmapHolder.bitmap);
        assertTrue(Math.abs(Color.red(BitmapHolder.bitmap.getPixel(x, h / 2)) - 128) < 60);
    }
}
