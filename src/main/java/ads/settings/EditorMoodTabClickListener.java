/*
 * Switches the editor's bottom area to the fifth tab. It hides the three main panels and shows
 * panelTab0. It colors the fifth of six labels white and the rest gray, and makes subPanelE the
 * only visible sub panel.
 */
package ads.settings;

import android.view.View;

import androidx.core.content.ContextCompat;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorMoodTabClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public EditorMoodTabClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = this.activity;
        // Visibility 8 is GONE, so these panels take no layout space, while 0 makes panelTab0
        // visible.
        editorActivity.panelMain.setVisibility(8);
        editorActivity.panelSecondary.setVisibility(8);
        editorActivity.panelThird.setVisibility(8);
        editorActivity.panelTab0.setVisibility(0);
        editorActivity.panelTab1.setVisibility(8);
        editorActivity.panelTab2.setVisibility(8);
        // Only tabLabelFive gets white, which marks it as the selected label among the six.
        editorActivity.tabLabelOne.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabLabelTwo.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabLabelThree.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabLabelFour.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        editorActivity.tabLabelFive.setTextColor(ContextCompat.getColor(editorActivity, R.color.white));
        editorActivity.tabLabelSix.setTextColor(ContextCompat.getColor(editorActivity, R.color.grayText));
        // The sub panels use 4, INVISIBLE, so the hidden ones keep their space in the layout; only
        // subPanelE is shown.
        editorActivity.subPanelA.setVisibility(4);
        editorActivity.subPanelB.setVisibility(4);
        editorActivity.subPanelC.setVisibility(4);
        editorActivity.subPanelD.setVisibility(4);
        editorActivity.subPanelE.setVisibility(0);
        editorActivity.subPanelF.setVisibility(4);
    }
}
