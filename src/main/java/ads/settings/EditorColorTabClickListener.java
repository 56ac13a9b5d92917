/*
 * Switches the editor's six-tab panel to its second tab: tabPanel2 is shown and the other five
 * hidden, tabText2 turns white while the rest turn grayText, and only tabIndicator2 is visible.
 */
package ads.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorColorTabClickListener implements View.OnClickListener {
    public final EditorActivity editor;

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = editor;
        // Panels use GONE (8), so hidden panels take no layout space and only the chosen one fills
        // the area.
        editorActivity.tabPanel1.setVisibility(8);
        editorActivity.tabPanel3.setVisibility(8);
        editorActivity.tabPanel4.setVisibility(8);
        editorActivity.tabPanel5.setVisibility(8);
        editorActivity.tabPanel2.setVisibility(0);
        editorActivity.tabPanel6.setVisibility(8);
        // Every tab label is set on each click, so the result does not depend on which tab was
        // active before.
        editorActivity.tabText1.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText2.setTextColor(ContextCompat.getColor(editorActivity, R.color.white));
        editorActivity.tabText3.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText4.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText5.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText6.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        // Indicators use INVISIBLE (4) rather than GONE, so they keep their space and the tab row
        // does not shift when the selection moves.
        editorActivity.tabIndicator1.setVisibility(4);
        editorActivity.tabIndicator2.setVisibility(0);
        editorActivity.tabIndicator3.setVisibility(4);
        editorActivity.tabIndicator4.setVisibility(4);
        editorActivity.tabIndicator5.setVisibility(4);
        editorActivity.tabIndicator6.setVisibility(4);
    }

    public EditorColorTabClickListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
