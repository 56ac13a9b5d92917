package lib.photo.app.core.eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;

import lib.editor.app.core.utils.ImageUtils;
import lib.photo.app.core.eraser.view.EraseImageView;

/**
 * Imports StickerEraseActivity.previewBitmap off the UI thread: keeps its size as the target and
 * its alpha as the mask, pads it by 42 dp on each side (the margin the save step crops off), then
 * builds the erase view on the UI thread and dismisses the dialog. Without a bitmap the screen
 * closes.
 */
public class ImportRunnable implements Runnable {
    private final StickerEraseActivity activity;
    private final ProgressDialog dialog;

    public ImportRunnable(StickerEraseActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Read once into a local, so a change to the static field during the run cannot mix two
        // bitmaps.
        final Bitmap source = StickerEraseActivity.previewBitmap;
        if (source == null || source.isRecycled()) {
            // The dialog and the activity are touched only on the UI thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            return;
        }
        StickerEraseActivity.targetWidth = source.getWidth();
        StickerEraseActivity.targetHeight = source.getHeight();
        // The mask copy is unpadded and keeps the target size.
        final Bitmap mask = source.copy(Bitmap.Config.ARGB_8888, false);
        int padding = ImageUtils.dpToPx(activity, 42);
        // At density 2 the padding is 84 px, so a 500 x 300 source becomes 668 x 468.
        final Bitmap padded = Bitmap.createBitmap(source.getWidth() + 2 * padding, source.getHeight() + 2 * padding, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(source, padding, padding, null);
        // The view is built on the UI thread, and the dialog is dismissed last, so a dismiss
        // listener already finds eraseView set.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.maskBitmap = mask;
                activity.eraseView = new EraseImageView(activity, padded);
                activity.imported = true;
                dialog.dismiss();
            }
        });
    }
}
