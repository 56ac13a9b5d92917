package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

/**
 * Flips foregroundView and backgroundView horizontally together, so the two always change
 * together.
 */
public class ArtClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    @Override
    public void onClick(View view) {
        this.layout.foregroundView.setScaleX(-this.layout.foregroundView.getScaleX());
        this.layout.backgroundView.setScaleX(-this.layout.backgroundView.getScaleX());
    }

    public ArtClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }
}
