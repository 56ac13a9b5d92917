package app.ui.splash;

import android.graphics.Bitmap;

/**
 * A splash-square shape: the mask (opaque where the photo shows in colour) and the frame drawn
 * around it, both the same size.
 */
public class SplashFrame {
    public Bitmap mask;
    public Bitmap frame;

    public SplashFrame(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
    }

    /**
     * Recycles both bitmaps and drops the references, so a second call finds both null and does
     * nothing.
     */
    public void release() {
        if (mask != null) mask.recycle();
        if (frame != null) frame.recycle();
        mask = null;
        frame = null;
    }
}
