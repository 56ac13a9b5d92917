package com.cyraria.photoeditorproapp.polishapp.layout;

import android.graphics.Bitmap;

/**
 * The neon effect screen is not written yet; this holds only the slot the sticker eraser hands
 * its result back through.
 */
public class NeonLayout {
    public static Bitmap sharedBitmap;
}
