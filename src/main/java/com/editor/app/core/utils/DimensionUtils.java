package com.editor.app.core.utils;

import android.content.res.Resources;

/**
 * dp to px without a Context, using the system display density.
 */
public class DimensionUtils {
    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 3 dp is 8.25, so 8 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
