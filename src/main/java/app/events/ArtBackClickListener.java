/*
 * Sends a tap on the art screen's back control to the layout's own back-press handling, so both
 * behave alike.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtBackClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public ArtBackClickListener(ArtLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.onBackPressed();
    }
}
