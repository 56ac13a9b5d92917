/*
 * Expands a panel in the editor by hiding collapsedLayout and showing expandedLayout; nothing else
 * in the editor changes.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorShowPanelListener implements View.OnClickListener {
    public final  EditorActivity editor;

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = this.editor;
        // GONE rather than INVISIBLE, so the collapsed layout gives up its space to the expanded
        // one.
        editorActivity.collapsedLayout.setVisibility(View.GONE);
        editorActivity.expandedLayout.setVisibility(View.VISIBLE);
    }

    public EditorShowPanelListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
