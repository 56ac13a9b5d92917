package app.events;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;
import app.ui.adapter.ColorAdapter;

/**
 * Rebuilds the tinted grayscale image for the last entry in colorItems.
 */
public class UndoClickListener implements android.view.View.OnClickListener
{
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Undo click listener.
     *
     * @param splashActivity the splash activity
     */
    public UndoClickListener(SplashLayout splashActivity)
    {
        this.splashLayout = splashActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Takes the last item; with no colour picked yet there is nothing to go back to.
        if (splashLayout.colorItems.isEmpty()) {
            return;
        }
        ColorAdapter.ColorItem redoColorItem = splashLayout.colorItems.get(splashLayout.colorItems.size() - 1);

        SplashLayout.grayBitmap = splashLayout.makeGrayscale(SplashLayout.originalBitmap);

        // Canvas needs grayBitmap to be mutable.
        Canvas canvas = new Canvas(SplashLayout.grayBitmap);
        Paint paint = new Paint();

        // tint the grayscale copy with the item's color channels
        ColorMatrix cm = new ColorMatrix();
        // Each channel becomes a multiplier of at most 255/256. A red item (255,0,0) keeps red and
        // zeroes green and blue.
        float a = Color.alpha(redoColorItem.color) / 256f;
        float r = Color.red(redoColorItem.color) / 256f;
        float g = Color.green(redoColorItem.color) / 256f;
        float b = Color.blue(redoColorItem.color) / 256f;

        cm.set(new float[] {r, 0, 0, 0, 0,
                0, g, 0, 0, 0,
                0, 0, b, 0, 0,
                0, 0, 0, a, 0});

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The bitmap is drawn onto itself through the filter, so it is tinted in place.
        canvas.drawBitmap(SplashLayout.grayBitmap, 0f, 0f, paint);

        SplashLayout.splashView.sourceBitmap = SplashLayout.grayBitmap;

        SplashLayout.splashView.refreshMatrixValues();
        SplashLayout.splashView.initShader();

        // layerIndex holds the color itself, unlike the -1 and -2 used by color and gray modes.
        SplashLayout.splashView.layerIndex = redoColorItem.color;
    }
}
