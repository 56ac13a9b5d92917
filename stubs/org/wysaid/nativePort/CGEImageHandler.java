/*
 * Stands in for wysaid CGE's org.wysaid.nativePort.CGEImageHandler: a CPU replacement, not the
 * real library. It keeps one source bitmap, filters it with CGENativeLibrary's CPU rules and
 * hands back the result.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private String config = "";

    public boolean initWithBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        source = bitmap;
        result = null;
        return true;
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
    }

    public void processFilters() {
        if (source != null) {
            result = CGENativeLibrary.filterImage_MultipleEffects(source, config, 1.0f);
        }
    }

    /** The filtered bitmap; an unfiltered copy of the source before processFilters(). */
    public Bitmap getResultBitmap() {
        if (result == null && source != null) {
            result = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        return result;
    }
}
