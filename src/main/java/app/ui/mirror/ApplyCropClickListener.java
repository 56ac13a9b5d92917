package app.ui.mirror;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class ApplyCropClickListener implements View.OnClickListener {
    public final EditorCropDialog editorCropDialog;

    public ApplyCropClickListener(EditorCropDialog editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onClick(View v) {
        // pendingText stays null until the config fetch completes. Until then, the result is
        // delivered at once with no ad.
        if (editorCropDialog.pendingText != null) {
            if (editorCropDialog.pendingText.equals("ADMOB")) {
                editorCropDialog.showAdOrSave(editorCropDialog.requireActivity());
            } else if (editorCropDialog.pendingText.equals("FB")) {
                editorCropDialog.showFacebookAdAndSave();
            } else {
                editorCropDialog.showAdOrSave(editorCropDialog.requireActivity());
            }
        } else {
            ((EditorActivity) editorCropDialog.listener).onEditorCropResult(editorCropDialog.splashView.getResultBitmap(editorCropDialog.sourceBitmap));
            editorCropDialog.dismiss();
        }
    }
}
