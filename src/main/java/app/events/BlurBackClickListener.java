/*
 * Back button for BlurLayout. It runs the activity's back handling, then calls finish() so the
 * screen closes whatever onBackPressed does.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurBackClickListener implements View.OnClickListener {
    public final BlurLayout layout;

    @Override
    public void onClick(View view) {
        this.layout.onBackPressed();
        this.layout.finish();
    }

    public BlurBackClickListener(BlurLayout blurLayout) {
        this.layout = blurLayout;
    }
}
