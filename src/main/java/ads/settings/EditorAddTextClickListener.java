/*
 * Starts a new text sticker session on the editor: it clears the sticker selection, opens a
 * TextFragment and wires an EditorNewTextListener to it.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import app.ui.mirror.TextFragment;

/**
 * Opens the text editor for a new text sticker.
 */
public final class EditorAddTextClickListener implements View.OnClickListener {
    public final EditorActivity editor;

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = editor;
        editorActivity.photoView.setHandlingSticker(null);
        TextFragment session = TextFragment.create(editorActivity);
        // The fragment is kept in both editorSession and textFragment, and the listener in both
        // the fragment and sessionListener, so either field reaches the live session.
        editorActivity.editorSession = editorActivity.textFragment = session;
        session.listener = editorActivity.sessionListener = new EditorNewTextListener(editorActivity);
    }

    public EditorAddTextClickListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
