package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorToolClickListener implements View.OnClickListener {

    public final EditorActivity editor;

    public EditorToolClickListener(EditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public final void onClick(View view) {
        editor.showToolOptions();
    }
}
