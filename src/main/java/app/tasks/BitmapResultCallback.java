package app.tasks;

import android.graphics.Bitmap;

/**
 * Receives the person cut-out of a photo, called off the UI thread: the cut-out, its mask and the
 * mask's size.
 */
public interface BitmapResultCallback {
    /**
     * In segment() the same bitmap comes as cutout and mask, with its own width and height.
     */
    void onBitmapReady(Bitmap cutout, Bitmap mask, int width, int height);
}
