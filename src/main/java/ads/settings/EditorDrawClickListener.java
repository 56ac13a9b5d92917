/*
 * Forwards a tap to editor.showToolOptions(). The tapped view itself is ignored.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorDrawClickListener implements View.OnClickListener {

    public final EditorActivity editor;

    public EditorDrawClickListener(EditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public final void onClick(View view) {
        editor.showToolOptions();
    }
}
