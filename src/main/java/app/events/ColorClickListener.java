/*
 * Click handler for the color mode of SplashLayout. It paints the color button and label in
 * mainColor and the gray and manual ones white, and shows the view container. It then points the
 * shared splash view at the original bitmap and rebuilds its matrix values and shader.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class ColorClickListener implements android.view.View.OnClickListener
{
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Color click listener.
     *
     * @param splashActivity the splash activity
     */
    public ColorClickListener(SplashLayout splashActivity)
    {
        this.splashLayout = splashActivity;
    }

    @Override
    public void onClick(View v)
    {
        splashLayout.colorImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.mainColor));
        splashLayout.grayImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.manualImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));

        splashLayout.colorLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.mainColor));
        splashLayout.grayLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.manualLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));

        // The container is shown in color and gray modes and hidden only in manual mode.
        splashLayout.viewContainer.setVisibility(View.VISIBLE);

        // gestureMode and sourceBitmap are set before refreshMatrixValues and initShader, so the
        // shader is rebuilt from the new source.
        SplashLayout.splashView.gestureMode = 0;
        // splashView and originalBitmap are static on SplashLayout, so this changes state shared
        // by every SplashLayout instance.
        SplashLayout.splashView.sourceBitmap = SplashLayout.originalBitmap;

        SplashLayout.splashView.refreshMatrixValues();
        SplashLayout.splashView.initShader();

        // layerIndex is -1 here, -2 in gray and manual modes, and a color value after a swatch.
        SplashLayout.splashView.layerIndex = -1;
    }
}
