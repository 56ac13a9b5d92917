package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

/**
 * Selects the third style tab.
 */
public class NeonThirdTabClickListener implements View.OnClickListener {
    public final NeonLayout layout;

    public NeonThirdTabClickListener(NeonLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        NeonLayout neonLayout = layout;
        // Swap the list contents first, then restyle the tabs.
        neonLayout.styleAdapter.setItems(neonLayout.thirdTabItems);
        neonLayout = this.layout;
        // The selected tab is white and the others are gray. The layout serves as the Context for
        // the colour lookup.
        neonLayout.firstTabText.setTextColor(ContextCompat.getColor(neonLayout, R.color.grayText));
        neonLayout = this.layout;
        neonLayout.secondTabText.setTextColor(ContextCompat.getColor(neonLayout, R.color.grayText));
        neonLayout = this.layout;
        neonLayout.thirdTabText.setTextColor(ContextCompat.getColor(neonLayout, R.color.white));
        // INVISIBLE keeps each hidden indicator's space, so the tab row does not shift.
        this.layout.firstTabIndicator.setVisibility(View.INVISIBLE);
        this.layout.secondTabIndicator.setVisibility(View.INVISIBLE);
        this.layout.thirdTabIndicator.setVisibility(View.VISIBLE);
    }
}
