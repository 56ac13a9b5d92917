/*
 * Receives a processed bitmap for DripLayout and shows it. On the calling thread it sets
 * layout.resultBitmap to that bitmap, scaled to the size of what BlurLayout's
 * BitmapProcessor.blendBitmaps returns for the source plus an all-transparent mask. On the UI
 * thread it checks the result's palette and displays it. It also loads the first style asset into
 * styleBitmap unless that style is named "none".
 */
package app.events;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

import app.tasks.BitmapResultCallback;
import util.bitmap.BitmapProcessor;

public class DripResultHandler implements BitmapResultCallback {

    public final DripLayout layout;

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
        // maskPixels is a fresh int array, so every pixel of this mask is 0, which is fully
        // transparent.
        Bitmap blankMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blankMask.setPixels(maskPixels, 0 , width, 0, 0, width, height);

        layout.resultBitmap = BitmapProcessor.blendBitmaps(layout.sourceBitmap, blankMask, width, height);

        // With filtering off, scaling samples the nearest pixels. For example, a 512×512 result
        // and a 1080×1350 blend output give a 1080×1350 resultBitmap.
        layout.resultBitmap = Bitmap.createScaledBitmap(resultBitmap, layout.resultBitmap.getWidth(), layout.resultBitmap.getHeight(),
                false);

        // Views and toasts must be touched on the UI thread, so this posts the work there whatever
        // thread delivered the bitmap.
        layout.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the palette of the result has no dominant swatch, a "not detect human" toast
                // appears. The image is still displayed either way.
                if (new Palette.Builder(layout.resultBitmap).generate().getDominantSwatch() == null) {
                    Toast.makeText(layout,layout.getString(R.string.txt_not_detect_human),Toast.LENGTH_SHORT).show();
                }
                layout.imageView.setImageBitmap(layout.resultBitmap);
                // The first asset name picks the file. For example, "wave" loads
                // drip/style/wave.webp.
                Bitmap styleBitmap = BitmapProcessor.loadAssetBitmap(layout, "drip/style/" + layout.styleAdapter.assetNames.get(0) + ".webp");
                // The asset is loaded even for "none", but styleBitmap is only replaced for other
                // names, so "none" keeps the earlier style bitmap.
                if (!"none".equals(layout.styleAdapter.assetNames.get(0))) {
                    layout.styleBitmap = styleBitmap;
                }
            }
        });
    }

    public DripResultHandler(DripLayout layout) {
        this.layout = layout;
    }
}
