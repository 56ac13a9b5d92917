package com.cyraria.photoeditorproapp.polishapp.layout;

import android.graphics.Bitmap;

/**
 * The wing effect screen is not written yet; this holds only the slot the sticker eraser hands
 * its result back through.
 */
public class WingLayout {
    public static Bitmap sharedBitmap;
}
