package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        try (InputStream in = open(context, path)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        boolean swapped = orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        // Bounds in the file's own orientation.
        int boundW = swapped ? reqHeight : reqWidth;
        int boundH = swapped ? reqWidth : reqHeight;

        // Largest power-of-two step that still leaves the image at least the requested size.
        int sample = 1;
        while ((boundW <= 0 || options.outWidth / (sample * 2) >= boundW)
                && (boundH <= 0 || options.outHeight / (sample * 2) >= boundH)
                && (boundW > 0 || boundH > 0)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(context, path)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode " + path);
        }

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                break;
        }
        // Final fit, measured on the upright image.
        float uprightW = swapped ? decoded.getHeight() : decoded.getWidth();
        float uprightH = swapped ? decoded.getWidth() : decoded.getHeight();
        float scale = 1f;
        if (reqWidth > 0) {
            scale = Math.min(scale, reqWidth / uprightW);
        }
        if (reqHeight > 0) {
            scale = Math.min(scale, reqHeight / uprightH);
        }
        matrix.postScale(scale, scale);
        if (matrix.isIdentity()) {
            return decoded;
        }
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    private static InputStream open(Context context, String path) throws IOException {
        if (path == null) {
            throw new IOException("No image path");
        }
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
