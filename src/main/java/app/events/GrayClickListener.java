/*
 * Click handler for the gray mode of SplashLayout. It paints the gray button and label in
 * mainColor and the other two white, shows the view container, and gives the shared splash view a
 * grayscale source before rebuilding its matrix values and shader.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class GrayClickListener implements android.view.View.OnClickListener
{
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Gray click listener.
     *
     * @param splashActivity the splash activity
     */
    public GrayClickListener(SplashLayout splashActivity)
    {
        this.splashLayout = splashActivity;
    }

    @Override
    public void onClick(View v)
    {
        splashLayout.colorImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.grayImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.mainColor));
        splashLayout.manualImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));

        splashLayout.colorLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.grayLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.mainColor));
        splashLayout.manualLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));

        // Gray mode keeps the container visible, as color mode does.
        splashLayout.viewContainer.setVisibility(View.VISIBLE);

        SplashLayout.splashView.gestureMode = 0;
        // makeGrayscale builds the source from the static original bitmap, so this mode always
        // starts from a gray copy of the unedited image.
        SplashLayout.splashView.sourceBitmap = splashLayout.makeGrayscale(SplashLayout.originalBitmap);

        SplashLayout.splashView.refreshMatrixValues();
        SplashLayout.splashView.initShader();

        // layerIndex -2 is the value manual mode also sets; color mode sets -1.
        SplashLayout.splashView.layerIndex = -2;
    }
}
