package ads.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Selects the fourth tab. Only tabPanel4 is VISIBLE (0); the other panels are GONE (8) and take no
 * space.
 */
public final class EditorMonoTabClickListener implements View.OnClickListener {
    /**
     * The activity that owns the six tab panels, tab texts and tab indicators.
     */
    public final EditorActivity editor;

    /**
     * Every panel, text and indicator is set on each click, so the result does not depend on which
     * tab was selected before.
     */
    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = editor;
        editorActivity.tabPanel1.setVisibility(8);
        editorActivity.tabPanel3.setVisibility(8);
        // tabPanel4, tabText4 and tabIndicator4 together mark the selection. Moving the selection
        // to another index means changing all three lines.
        editorActivity.tabPanel4.setVisibility(0);
        editorActivity.tabPanel5.setVisibility(8);
        editorActivity.tabPanel2.setVisibility(8);
        editorActivity.tabPanel6.setVisibility(8);
        // Only the selected tab's text is white, and all others are grayText.
        editorActivity.tabText1.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText2.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText3.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText4.setTextColor(ContextCompat.getColor(editorActivity, R.color.white));
        editorActivity.tabText5.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabText6.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        // The indicators use INVISIBLE (4), not GONE. Hidden indicators keep their space, so the
        // tab row does not shift.
        editorActivity.tabIndicator1.setVisibility(4);
        editorActivity.tabIndicator2.setVisibility(4);
        editorActivity.tabIndicator3.setVisibility(4);
        editorActivity.tabIndicator4.setVisibility(0);
        editorActivity.tabIndicator5.setVisibility(4);
        editorActivity.tabIndicator6.setVisibility(4);
    }

    public EditorMonoTabClickListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
