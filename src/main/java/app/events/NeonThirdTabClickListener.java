/*
 * Switches the neon screen's style list to the third tab. The shared style adapter gets the third
 * tab's items, the third label turns white, the other two turn gray, and only the third indicator
 * stays visible.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

public class NeonThirdTabClickListener implements View.OnClickListener {
    public final NeonLayout layout;

    public NeonThirdTabClickListener(NeonLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        // The items swap changes what the list shows. The six calls after it only mark the active
        // tab and mirror the first and second tab listeners.
        this.layout.styleAdapter.setItems(this.layout.thirdTabItems);
        this.layout.firstTabText.setTextColor(ContextCompat.getColor(this.layout, R.color.grayText));
        this.layout.secondTabText.setTextColor(ContextCompat.getColor(this.layout, R.color.grayText));
        this.layout.thirdTabText.setTextColor(ContextCompat.getColor(this.layout, R.color.white));
        // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not shift
        // when the active tab changes.
        this.layout.firstTabIndicator.setVisibility(View.INVISIBLE);
        this.layout.secondTabIndicator.setVisibility(View.INVISIBLE);
        this.layout.thirdTabIndicator.setVisibility(View.VISIBLE);
    }
}
