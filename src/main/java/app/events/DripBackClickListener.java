/*
 * Sends a tap on the drip screen's back control to the layout's own back-press handling, so both
 * paths behave the same.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

public class DripBackClickListener implements View.OnClickListener {
    public final DripLayout layout;

    public DripBackClickListener(DripLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.onBackPressed();
    }
}
