package app.events;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;
import app.tasks.BitmapResultCallback;
import util.bitmap.BitmapProcessor;

/**
 * Receives the bitmap result for the neon screen and publishes the preview on the UI thread.
 */
public class NeonBitmapListener implements BitmapResultCallback
{
    public final NeonLayout neonLayout;

    /**
     * Instantiates a new Neon bitmap listener.
     *
     * @param neonLayout the neon activity
     */
    public NeonBitmapListener(NeonLayout neonLayout)
    {
        this.neonLayout = neonLayout;
    }

    @Override
    public void onBitmapReady(Bitmap src, Bitmap mask, int threshold, int hardness)
    {
        neonLayout.sourceBitmap.getWidth();
        neonLayout.sourceBitmap.getHeight();

        int width = neonLayout.sourceBitmap.getWidth();
        int height = neonLayout.sourceBitmap.getHeight();
        int pixels[] = new int[width * height];
        neonLayout.sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // blank mask of the source size
        int maskPixels[] = new int[width * height];
        // The mask passed in is replaced by a fully transparent ARGB_8888 bitmap of the source
        // size, since a new int array is all zero.
        mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mask.setPixels(maskPixels, 0, width, 0, 0, width, height);

        neonLayout.resultBitmap = BitmapProcessor.blendBitmaps(neonLayout.sourceBitmap, mask, width, height);
        // Only the blended bitmap's size is kept; the pixels come from src, scaled to that size without
        // filtering.
        neonLayout.resultBitmap = Bitmap.createScaledBitmap(src, neonLayout.resultBitmap.getWidth(), neonLayout.resultBitmap.getHeight(), false);

        neonLayout.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // When there is no dominant swatch, the not-detected toast appears; the preview is set
                // either way.
                if (new Palette.Builder(neonLayout.resultBitmap).generate().getDominantSwatch() == null)
                {
                    Toast.makeText(neonLayout, neonLayout.getString(R.string.txt_not_detect_human), Toast.LENGTH_SHORT).show();
                }

                neonLayout.previewImage.setImageBitmap(neonLayout.resultBitmap);
            }
        });
    }

}
