/*
 * Close button for MotionLayout. It routes through onBackPressed, so closing behaves like the
 * system back key.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

public class MotionCloseClickListener implements View.OnClickListener {
    public final MotionLayout layout;

    @Override
    public void onClick(View view) {
        this.layout.onBackPressed();
    }

    public MotionCloseClickListener(MotionLayout motionLayout) {
        this.layout = motionLayout;
    }
}
