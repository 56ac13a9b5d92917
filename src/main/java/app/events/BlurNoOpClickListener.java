/*
 * Does nothing on click; the BlurLayout passed to the constructor is neither stored nor used.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurNoOpClickListener implements View.OnClickListener {

    public BlurNoOpClickListener(BlurLayout layout) {
    }

    @Override
    public void onClick(View view) {

    }
}
