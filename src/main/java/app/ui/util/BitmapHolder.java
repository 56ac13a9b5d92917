package app.ui.util;

import android.graphics.Bitmap;

/**
 * The one hand-over slot between the editor and its full-screen effect screens: the editor puts
 * its current bitmap here before starting a screen, and the screen puts its result back here
 * before finishing with RESULT_OK.
 */
public class BitmapHolder {
    /**
     * Only one slot: a second hand-over before the first is read replaces it.
     */
    public static Bitmap bitmap;
}
