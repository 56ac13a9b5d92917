/*
 * Receives a processed bitmap for WingLayout and shows it. On the calling thread it sets
 * layout.resultBitmap to that bitmap, scaled to the size of what BitmapProcessor.blendBitmaps
 * returns for the source plus an all-transparent mask of the source's size. On the UI thread it
 * checks the result's palette and then displays it in imageView.
 */
package app.events;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

import app.tasks.BitmapResultCallback;
import util.bitmap.BitmapProcessor;

public class WingResultHandler implements BitmapResultCallback {

    public final WingLayout layout;

    @Override
    public void onBitmapReady(Bitmap resultBitmap, Bitmap maskBitmap, int maskWidth, int maskHeight) {
        layout.sourceBitmap.getWidth();
        layout.sourceBitmap.getHeight();
        Bitmap sourceBitmap = layout.sourceBitmap;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0 , width, 0, 0, width, height);

        int[] maskPixels = new int[width * height];
        // The pixel array is freshly allocated, so every mask pixel is 0, which is fully
        // transparent.
        Bitmap blankMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blankMask.setPixels(maskPixels, 0 , width, 0, 0, width, height);

        layout.resultBitmap = BitmapProcessor.blendBitmaps(layout.sourceBitmap, blankMask, width, height);

        // Filtering is false, so scaling samples the nearest pixels. For example, a 256×256 result
        // against an 800×1000 blend output becomes 800×1000.
        layout.resultBitmap = Bitmap.createScaledBitmap(resultBitmap, layout.resultBitmap.getWidth(), layout.resultBitmap.getHeight(),
                false);

        // The toast and the image view must be used on the UI thread, so this work is posted there
        // whatever thread called onBitmapReady.
        layout.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the palette of the result has no dominant swatch, a "not detect human" toast
                // is shown. The bitmap is displayed regardless.
                if (new Palette.Builder(layout.resultBitmap).generate().getDominantSwatch() == null) {
                    Toast.makeText(layout,layout.getString(R.string.txt_not_detect_human),Toast.LENGTH_SHORT).show();
                }

                // The bitmap shown is the scaled result computed above, the same one the palette
                // check used.
                layout.imageView.setImageBitmap(layout.resultBitmap);
            }
        });
    }

    public WingResultHandler(WingLayout layout) {
        this.layout = layout;
    }
}
