package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import util.bitmap.BitmapProcessor;

/**
 * Decodes an image file fitted into a given size.
 */
public class ImageLoader {

    /**
     * Decodes path (a file path, or a content:// or file:// uri) turned upright by its EXIF
     * orientation and scaled down to fit reqWidth x reqHeight. A size of 0 or less leaves that
     * side unbounded.
     */
    public static Bitmap loadScaled(Context context, String path, int reqWidth, int reqHeight) throws IOException {
        int orientation;
        // Each pass opens a fresh stream because a read uses up the stream. This first pass reads
        // only the EXIF orientation.
        try (InputStream in = open(context, path)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        // These four orientations turn the image by a quarter, so width and height trade places.
        boolean swapped = orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A bounds-only decode of data that is not an image leaves these sizes not positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        // Bounds in the file's own orientation.
        int boundW = swapped ? reqHeight : reqWidth;
        int boundH = swapped ? reqWidth : reqHeight;

        // Largest power-of-two step that still leaves the image at least the requested size.
        int sample = 1;
        // For example, 4000 x 3000 with bounds 1000 x 1000: at step 2 the sides are 2000 and 1500
        // and still fit; at step 4 the height is 750 and fails, so sample is 2. The last condition
        // stops endless doubling when both bounds are 0 or less.
        while ((boundW <= 0 || options.outWidth / (sample * 2) >= boundW)
                && (boundH <= 0 || options.outHeight / (sample * 2) >= boundH)
                && (boundW > 0 || boundH > 0)) {
            sample *= 2;
        }
        // Fresh options, so the bounds-only flag does not carry into the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(context, path)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode " + path);
        }

        Bitmap upright = BitmapProcessor.rotateBitmap(decoded, orientation);
        // Final fit, measured on the upright image.
        float scale = 1f;
        // Scale starts at 1 and only shrinks, so an image smaller than the bounds is never
        // enlarged.
        if (reqWidth > 0) {
            scale = Math.min(scale, reqWidth / (float) upright.getWidth());
        }
        if (reqHeight > 0) {
            scale = Math.min(scale, reqHeight / (float) upright.getHeight());
        }
        if (scale == 1f) {
            return upright;
        }
        // Each side rounds to at least 1 px.
        Bitmap result = Bitmap.createScaledBitmap(upright, Math.max(1, Math.round(upright.getWidth() * scale)),
                Math.max(1, Math.round(upright.getHeight() * scale)), true);
        // createScaledBitmap can return the same bitmap, so only a bitmap that is no longer
        // returned is recycled.
        if (result != upright) {
            upright.recycle();
        }
        return result;
    }

    private static InputStream open(Context context, String path) throws IOException {
        if (path == null) {
            throw new IOException("No image path");
        }
        // Uris go through the content resolver, which can return null. Any other string opens as a
        // plain file path.
        if (path.startsWith("content://") || path.startsWith("file://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("Cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
