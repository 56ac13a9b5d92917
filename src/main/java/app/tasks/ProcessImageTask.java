package app.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

import app.events.ProcessorHolder;

/**
 * Stand-in for person segmentation (no ML package is named anywhere in the app): the cut-out keeps
 * the pixels whose colour is far from the image's border colour and makes the rest transparent.
 * Runs on MotionLayout.sourceBitmap and hands the cut-out to the motion screen as its mask; the other
 * effect screens take it through segment().
 */
public class ProcessImageTask extends AsyncTask<Void, Void, Bitmap> {
    // Squared RGB distance from the border colour above which a pixel counts as the subject.
    private static final int THRESHOLD = 60 * 60;

    private final ProcessorHolder holder;
    private final MotionLayout layout;
    private final ProgressBar progressBar;

    public ProcessImageTask(ProcessorHolder holder, MotionLayout layout, ProgressBar progressBar) {
        this.holder = holder;
        this.layout = layout;
        this.progressBar = progressBar;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Reads the static MotionLayout.sourceBitmap when the task runs, not when it is built.
        return cutOut(MotionLayout.sourceBitmap);
    }

    @Override
    protected void onPostExecute(Bitmap cutout) {
        progressBar.setVisibility(View.GONE);
        // The progress bar is hidden first, so it goes away even when nothing is applied.
        if (layout.isFinishing() || cutout == null) {
            return;
        }
        // The mask goes to the holder's processor layout. The layout passed in is used only for
        // the finishing check.
        MotionLayout motionLayout = holder.processor.layout;
        motionLayout.mask = cutout;
        motionLayout.maskSelected = true;
        // Called after mask and maskSelected are set, so it runs with the new mask.
        motionLayout.applyMotion(0, 0);
    }

    /**
     * Cuts the person out of source off the UI thread and hands the cut-out (also as its mask) to
     * callback there; then runs done on the activity's UI thread.
     */
    public static void segment(final Activity activity, final Bitmap source, final BitmapResultCallback callback, final Runnable done) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap cutout = cutOut(source);
                // The callback runs on the pool thread, before done is posted to the UI thread.
                callback.onBitmapReady(cutout, cutout, cutout.getWidth(), cutout.getHeight());
                activity.runOnUiThread(done);
            }
        });
    }

    /**
     * A same-size copy of the image with the background (pixels near the border's mean colour)
     * made transparent.
     */
    public static Bitmap cutOut(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // One int per pixel. For example, a 4000 x 3000 image takes 12 million ints, about 48 MB.
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0;
        long g = 0;
        long b = 0;
        int n = 0;
        // Top and bottom rows. The corners are counted again by the column loop below, so n = 2w +
        // 2h; a 100 x 50 image gives n = 300.
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int c = pixels[y * w + x];
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int c = pixels[y * w + x];
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        // n is 2w + 2h, never 0 for a bitmap with pixels. The mean is truncated to an int per
        // channel.
        int br = (int) (r / n);
        int bg = (int) (g / n);
        int bb = (int) (b / n);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int dr = Color.red(c) - br;
            int dg = Color.green(c) - bg;
            int db = Color.blue(c) - bb;
            // The squared distance needs no square root. It is at most 3 * 255 * 255 = 195075, so
            // it fits in an int. Alpha is not compared.
            if (dr * dr + dg * dg + db * db < THRESHOLD) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        // A new ARGB_8888 bitmap keeps the transparent pixels whatever the source's config. The
        // source is left unchanged.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
