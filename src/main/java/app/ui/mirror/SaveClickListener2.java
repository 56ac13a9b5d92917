package app.ui.mirror;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public class SaveClickListener2 implements View.OnClickListener {
    public final CollageSaveDialog collageSaveDialog;

    public SaveClickListener2(CollageSaveDialog collageSaveDialog) {
        this.collageSaveDialog = collageSaveDialog;
    }

    /**
     * The preview drawable must be a BitmapDrawable and listener a CollageActivity, or the casts
     * throw. The bitmap replaces the collage image, then the dialog closes.
     */
    @Override
    public void onClick(View v) {
        ((CollageActivity) this.collageSaveDialog.listener).collageView.replaceImage(((BitmapDrawable) this.collageSaveDialog.previewView.getDrawable()).getBitmap(), "");
        this.collageSaveDialog.dismiss();
    }
}
