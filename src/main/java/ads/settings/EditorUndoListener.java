/*
 * Steps the photo view one entry back in its history list and shows that image.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

public final class EditorUndoListener implements View.OnClickListener {
    public final EditorActivity editor;

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = this.editor;
        int i = editorActivity.photoView.historyIndex;
        // At index 0 there is no earlier entry, so the click does nothing; for example, index 3
        // becomes 2 and history entry 2 is shown.
        if (i > 0) {
            PhotoView photoView = editorActivity.photoView;
            photoView.historyIndex--;
            editorActivity.photoView.setImageSourceUndoRedo(editorActivity.photoView.history.get(i - 1));
        }
    }

    public EditorUndoListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
