/*
 * Puts a loaded bitmap into slot 0 of the array given at construction, which needs at least one
 * element, so the caller can read the result later.
 */
package ads.settings;

import android.graphics.Bitmap;

import app.callback.BitmapCallback;

public final class BitmapSlotCallback implements BitmapCallback {
    public final Bitmap[] result;

    public BitmapSlotCallback(final Bitmap[] result) {
        this.result = result;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        result[0] = bitmap;
    }
}
