/*
 * Back button for PixLabLayout. It simply runs the activity's back handling, as the system back
 * key would.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;

public class PixLabBackClickListener implements View.OnClickListener {
    public final PixLabLayout layout;

    @Override
    public void onClick(View view) {
        this.layout.onBackPressed();
    }

    public PixLabBackClickListener(PixLabLayout pixLabLayout) {
        this.layout = pixLabLayout;
    }
}
