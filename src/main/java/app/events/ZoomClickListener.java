/*
 * Switches the shared static splashView into gesture mode 1; the layout passed to the constructor
 * is not kept.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class ZoomClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        SplashLayout.splashView.gestureMode = 1;
    }

    public ZoomClickListener(SplashLayout splashLayout) {
    }
}
