/*
 * Sends a tap on the wing screen's back control to the layout's own back-press handling, so both
 * paths behave the same.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

public class WingBackClickListener implements View.OnClickListener {
    public final WingLayout layout;

    public WingBackClickListener(WingLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        layout.onBackPressed();
    }
}
