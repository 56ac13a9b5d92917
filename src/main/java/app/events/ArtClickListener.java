package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

/**
 * Flips artTool and secondTool horizontally together, so the two always change together.
 */
public class ArtClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    @Override
    public void onClick(View view) {
        this.layout.artTool.setScaleX(-this.layout.artTool.getScaleX());
        this.layout.secondTool.setScaleX(-this.layout.secondTool.getScaleX());
    }

    public ArtClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }
}
