package lib.editor.app.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers for saving a view and for the sticker eraser.
 */
public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // Same rounding as DimensionUtils, but with the given context's density.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Draws the view into a new bitmap whose longer side is size px, keeping the view's shape.
     */
    public static Bitmap createBitmapFromView(View view, int size) {
        // A view not yet laid out has size 0; taking 1 keeps the division and createBitmap valid.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        // A 400 x 200 view with size 1000 gives scale 2.5 and a 1000 x 500 bitmap.
        float scale = (float) size / Math.max(width, height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scaled canvas lets the view draw at its own size into the larger or smaller bitmap.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as Pictures/folder/name.png on external storage, lets the media scanner
     * know, and returns the file.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name, String folder) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // isDirectory rather than exists: a plain file with the folder's name also makes mkdirs
        // fail, and this throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // An existing file of the same name is overwritten.
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // The try still closes the stream when this throws.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        // Scanned only after the stream is closed, so the scanner sees the finished file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }

    /**
     * Scales the bitmap to fit inside width x height, centred on a transparent bitmap of exactly
     * that size.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A 200 x 100 source into 100 x 100 gives scale 0.5: a 100 x 50 picture with top 25 and
        // left 0.
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        float drawWidth = source.getWidth() * scale;
        float drawHeight = source.getHeight() * scale;
        float left = (width - drawWidth) / 2f;
        float top = (height - drawHeight) / 2f;
        new Canvas(result).drawBitmap(source, null,
                new RectF(left, top, left + drawWidth, top + drawHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Keeps the source's pixels only where the mask (stretched to the source size) is opaque.
     */
    public static Bitmap bmpMasking(Bitmap mask, Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        // Without a mask the result is a plain copy of the source.
        if (mask != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // DST_IN keeps the canvas pixels scaled by the mask's alpha, so half-transparent mask
            // pixels leave half-transparent results.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        }
        return result;
    }

    /**
     * A width x height bitmap covered by the drawable repeated as tiles.
     */
    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        // A width or height of 0 or less becomes 1, since createBitmap rejects them.
        Bitmap result = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile(context, resId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    /**
     * A 100 dp circle filled with the drawable's tile pattern, transparent outside the circle.
     */
    public static Bitmap getBgCircleBit(Context context, int resId) {
        int size = dpToPx(context, 100);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(tile(context, resId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // Anti-aliasing softens the circle's edge; the corners stay transparent.
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    // The drawable as a bitmap; one without its own size is drawn 16 dp square.
    private static Bitmap tile(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // The drawable's own bitmap is handed back, shared rather than copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dpToPx(context, 16);
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dpToPx(context, 16);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A missing drawable still yields a transparent 16 dp tile, never null.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
