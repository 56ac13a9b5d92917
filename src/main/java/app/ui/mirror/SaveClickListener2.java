/*
 * Applies the filtered preview image to the collage and closes the filter dialog.
 */
package app.ui.mirror;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public class SaveClickListener2 implements View.OnClickListener {
    public final FilterDialogFragment filterDialog;

    public SaveClickListener2(FilterDialogFragment filterDialog) {
        this.filterDialog = filterDialog;
    }

    /**
     * The casts need listener to be a CollageActivity and the preview to hold a BitmapDrawable;
     * otherwise a ClassCastException is thrown.
     */
    @Override
    public void onClick(View v) {
        ((CollageActivity) this.filterDialog.listener).collageView.replaceImage(((BitmapDrawable) this.filterDialog.previewView.getDrawable()).getBitmap(), "");
        this.filterDialog.dismiss();
    }
}
