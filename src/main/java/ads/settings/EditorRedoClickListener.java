/*
 * Steps the photo view forward one entry in its edit history, but only when a later entry exists.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

public final class EditorRedoClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public EditorRedoClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        PhotoView photoView = this.activity.photoView;
        // The index is advanced before it is read. With three entries at index 1, the image
        // becomes entry 2; at index 2, nothing happens.
        if (photoView.historyIndex + 1 < photoView.history.size()) {
            photoView.setImageSourceUndoRedo(photoView.history.get(++photoView.historyIndex));
        }
    }
}
