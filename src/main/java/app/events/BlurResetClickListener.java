/*
 * Click handler that returns the BlurLayout's blur view to its starting state: buffers are
 * rebuilt, zoom goes back to 1, the image is refitted, and stroke scale and width are recomputed.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurResetClickListener implements android.view.View.OnClickListener
{
    public final BlurLayout blurLayout;

    /**
     * Instantiates a new Blur reset click listener.
     *
     * @param blurLayout the blur activity
     */
    public BlurResetClickListener(BlurLayout blurLayout)
    {
        this.blurLayout = blurLayout;
    }

    @Override
    public void onClick(View v)
    {
        blurLayout.blurView.initBuffers();

        // Zoom is reset before the three calls below, so any of them that reads zoom sees 1.
        blurLayout.blurView.zoom = 1f;

        blurLayout.blurView.fitImageToView();

        blurLayout.blurView.updateStrokeScale();

        blurLayout.blurView.updateStrokeWidth();
    }
}
