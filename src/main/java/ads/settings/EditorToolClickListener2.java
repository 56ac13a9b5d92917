package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Click handler that brings the editor back to its tool list.
 */
public final class EditorToolClickListener2 implements View.OnClickListener {

    public final EditorActivity activity;

    public EditorToolClickListener2(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showTools();
    }
}
