/*
 * Click handler that puts the SplashLayout screen back to its first state. It shows the color-mode
 * highlight and the view container, rebuilds the gray bitmap, and resets the splash view's
 * drawing, zoom, fit and brush. It then empties the undo and redo lists.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public final class ResetClickListener implements android.view.View.OnClickListener
{

    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Reset click listener.
     *
     * @param splashActivity the splash activity
     */
    public ResetClickListener(SplashLayout splashActivity)
    {
        this.splashLayout = splashActivity;
    }

    @Override
    public final void onClick(View v)
    {
        splashLayout.colorImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.mainColor));
        splashLayout.grayImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.manualImage.setColorFilter(ContextCompat.getColor(splashLayout, R.color.white));

        splashLayout.colorLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.mainColor));
        splashLayout.grayLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));
        splashLayout.manualLabel.setTextColor(ContextCompat.getColor(splashLayout, R.color.white));

        splashLayout.viewContainer.setVisibility(View.VISIBLE);

        // grayBitmap is rebuilt from the static original, so it matches the unedited image.
        SplashLayout.grayBitmap = splashLayout.makeGrayscale(SplashLayout.originalBitmap);

        // initDrawing runs first; zoomScale is then set to 1 before fitToView and the brush
        // updates, so any of them that reads it sees 1.
        SplashLayout.splashView.initDrawing();
        SplashLayout.splashView.zoomScale = 1f;
        SplashLayout.splashView.fitToView();
        SplashLayout.splashView.updateBrushScale();
        SplashLayout.splashView.updateBrushStyle();

        // Both lists are emptied, so after a reset the undo and redo handlers find them empty and
        // return without redrawing.
        SplashLayout.history.clear();
        SplashLayout.redoStack.clear();
    }
}
