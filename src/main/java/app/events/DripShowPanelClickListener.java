/*
 * Expands the drip screen's options panel by showing the expanded view and hiding the collapsed
 * one, the reverse of DripHidePanelClickListener.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

public class DripShowPanelClickListener implements View.OnClickListener {
    public final DripLayout layout;

    public DripShowPanelClickListener(DripLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.expandedPanel.setVisibility(View.VISIBLE);
        layout.collapsedPanel.setVisibility(View.GONE);
    }
}
