package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

/**
 * Calls b.t.a_2.g with 2 on both artTool and secondTool, so the two always change together.
 */
public class ArtClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    @Override
    public void onClick(View view) {
        b.t.a_2.g(this.layout.artTool, 2);
        b.t.a_2.g(this.layout.secondTool, 2);
    }

    public ArtClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }
}
