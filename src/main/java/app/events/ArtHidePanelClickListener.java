/*
 * Collapses the art screen's options panel by hiding the expanded view and showing the collapsed
 * one. ArtShowPanelClickListener does the reverse.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtHidePanelClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public ArtHidePanelClickListener(ArtLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.expandedPanel.setVisibility(View.GONE);
        layout.collapsedPanel.setVisibility(View.VISIBLE);
    }
}
