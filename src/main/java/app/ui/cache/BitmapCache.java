package app.ui.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps a copy of the bitmap handed to an effect screen as a PNG in the app's cache dir. Each put
 * replaces the previous copy.
 */
public class BitmapCache {
    private static final String FILE_NAME = "handover_bitmap.png";

    public static void put(Context context, Bitmap bitmap) {
        // A null or recycled bitmap is skipped, and the earlier file stays in place.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File file = new File(context.getCacheDir(), FILE_NAME);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged. The caller is not told.
            e.printStackTrace();
        }
    }
}
