/*
 * Handles confirmation in the editor's exit dialog: dismisses the dialog, sets currentMode back to
 * 0 and finishes EditorActivity.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorExitListener implements View.OnClickListener {
    public final EditorActivity editor;

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = editor;
        // The dialog is dismissed before finish so it is not left attached to a closing activity.
        editorActivity.exitDialog.dismiss();
        editorActivity.currentMode = 0;
        editorActivity.finish();
        editor.finish();
    }

    public EditorExitListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
