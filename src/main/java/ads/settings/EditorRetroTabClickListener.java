/*
 * Shows the editor's third tab by setting every panel, tab label and sub-panel on each click. The
 * result therefore does not depend on which tab was active before.
 */
package ads.settings;

import android.view.View;

import androidx.core.content.ContextCompat;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Selects the third tab: shows panel3, highlights tab3 and shows subPanel3.
 */
public final class EditorRetroTabClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorRetroTabClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity activity = this.activity;
        // Exactly one of panel1 to panel6 ends up visible. The others are GONE, so they take no
        // layout space.
        activity.panel1.setVisibility(View.GONE);
        activity.panel6.setVisibility(View.GONE);
        activity.panel5.setVisibility(View.GONE);
        activity.panel4.setVisibility(View.GONE);
        activity.panel3.setVisibility(View.VISIBLE);
        activity.panel2.setVisibility(View.GONE);
        // All other tabs are reset to gray so only tab3 is white.
        activity.tab1.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.tab5.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.tab2.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.tab3.setTextColor(ContextCompat.getColor(activity, R.color.white));
        activity.tab4.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.tab6.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        // Sub-panels use INVISIBLE rather than GONE, so the hidden ones keep their space and the
        // strip does not shift when the selection moves.
        activity.subPanel1.setVisibility(View.INVISIBLE);
        activity.subPanel2.setVisibility(View.INVISIBLE);
        activity.subPanel3.setVisibility(View.VISIBLE);
        activity.subPanel4.setVisibility(View.INVISIBLE);
        activity.subPanel5.setVisibility(View.INVISIBLE);
        activity.subPanel6.setVisibility(View.INVISIBLE);
    }
}
