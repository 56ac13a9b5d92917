/*
 * Resets the splash editor to no zoom, fits the image back to its view and rescales the brush,
 * working only on SplashLayout's static fields.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;
import com.cyraria.photoeditorproapp.polishapp.other.SplashView;

public class FitClickListener implements View.OnClickListener {
    public FitClickListener(SplashLayout splashLayout) {
    }

    public void onClick(View view) {
        SplashView splashView = SplashLayout.splashView;
        splashView.zoomScale = 1.0f;
        // With zoom back at 1, the width is the size seek bar's progress plus 10. For example,
        // progress 20 gives 30.
        splashView.brushWidth = (SplashLayout.sizeSeekBar.getProgress() + 10) / splashView.zoomScale;
        SplashLayout.splashView.fitToView();
        SplashLayout.splashView.updateBrushScale();
    }
}
