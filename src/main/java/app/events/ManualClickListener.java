/*
 * Click handler for the manual mode of SplashLayout. It paints the manual button and label in
 * mainColor and the other two white, hides the view container, and gives the shared splash view a
 * grayscale source with rebuilt matrix values and shader. Last, it moves the color list's
 * selection back to its first entry.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;
import app.ui.adapter.ColorAdapter;

public class ManualClickListener implements android.view.View.OnClickListener
{
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Manual click listener.
     *
     * @param splashLayout the splash activity
     */
    public ManualClickListener(SplashLayout splashLayout)
    {
        this.splashLayout = splashLayout;
    }

    @Override
    public void onClick(View v)
    {
        splashLayout.colorImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.grayImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.manualImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.mainColor));

        splashLayout.colorLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.grayLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.manualLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.mainColor));

        // Manual mode is the only one of the three modes that hides the container.
        splashLayout.viewContainer.setVisibility(View.GONE);

        SplashLayout.splashView.gestureMode = 0;
        // Like gray mode, the source is a fresh grayscale copy of the static original bitmap, and
        // layerIndex ends as -2.
        SplashLayout.splashView.sourceBitmap = splashLayout.makeGrayscale(SplashLayout.originalBitmap);

        SplashLayout.splashView.refreshMatrixValues();
        SplashLayout.splashView.initShader();
        SplashLayout.splashView.layerIndex = -2;

        // The adapter is read from the recycler and kept on the layout; it is null when none is
        // set, and both checks below skip the adapter work in that case.
        splashLayout.colorAdapter = (ColorAdapter) splashLayout.colorRecycler.getAdapter();

        if (splashLayout.colorAdapter != null)
        {
            // Selection goes back to position 0, the first entry.
            splashLayout.colorAdapter.selectedPosition = 0;
        }

        if (splashLayout.colorAdapter != null)
        {
            // notifyDataSetChanged rebinds all rows, so they are drawn again with the new
            // selectedPosition.
            splashLayout.colorAdapter.notifyDataSetChanged();
        }
    }
}
