/*
 * Selects the first of six editor tool tabs: the first panel is shown and the other five hidden,
 * its label turns white while the rest turn gray, and only its indicator stays visible. Every
 * panel, label and indicator is set explicitly, so the result does not depend on which tab was
 * active before.
 */
package ads.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorLightTabClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public EditorLightTabClickListener(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity activity = this.activity;
        // Panels use GONE, so hidden ones take no layout space and the first panel alone fills the
        // area.
        activity.firstPanel.setVisibility(View.VISIBLE);
        activity.sixthPanel.setVisibility(View.GONE);
        activity.fifthPanel.setVisibility(View.GONE);
        activity.fourthPanel.setVisibility(View.GONE);
        activity.thirdPanel.setVisibility(View.GONE);
        activity.secondPanel.setVisibility(View.GONE);
        activity.firstTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        activity.fifthTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.secondTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.thirdTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.fourthTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.sixthTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        // Indicators use INVISIBLE instead, keeping their layout space whichever tab is selected.
        activity.firstTabIndicator.setVisibility(View.VISIBLE);
        activity.secondTabIndicator.setVisibility(View.INVISIBLE);
        activity.thirdTabIndicator.setVisibility(View.INVISIBLE);
        activity.fourthTabIndicator.setVisibility(View.INVISIBLE);
        activity.fifthTabIndicator.setVisibility(View.INVISIBLE);
        activity.sixthTabIndicator.setVisibility(View.INVISIBLE);
    }
}
