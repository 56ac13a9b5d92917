/*
 * Sends a tap on the neon screen's back control to the layout's own back-press handling, so both
 * paths behave the same.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

public class NeonBackClickListener implements View.OnClickListener {
    public final NeonLayout layout;

    public NeonBackClickListener(NeonLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.onBackPressed();
    }
}
