/*
 * Collapses the drip screen's options panel by hiding the expanded view and showing the collapsed
 * one. DripShowPanelClickListener does the reverse.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

public class DripHidePanelClickListener implements View.OnClickListener {
    public final DripLayout layout;

    public DripHidePanelClickListener(DripLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.expandedPanel.setVisibility(View.GONE);
        layout.collapsedPanel.setVisibility(View.VISIBLE);
    }
}
