/*
 * Expands the art screen's options panel by showing the expanded view and hiding the collapsed
 * one, the reverse of ArtHidePanelClickListener.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtShowPanelClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public ArtShowPanelClickListener(ArtLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.expandedPanel.setVisibility(View.VISIBLE);
        layout.collapsedPanel.setVisibility(View.GONE);
    }
}
