/*
 * Tap handler that returns the editor to its tools by calling the activity's showTools. It holds
 * only the activity reference.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorCloseToolsClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public EditorCloseToolsClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showTools();
    }
}
