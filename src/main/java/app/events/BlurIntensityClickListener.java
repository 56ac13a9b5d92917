package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurIntensityClickListener implements android.view.View.OnClickListener
{
    public final BlurLayout blurLayout;

    /**
     * Instantiates a new Blur intensity click listener.
     *
     * @param blurActivity the blur activity
     */
    public BlurIntensityClickListener(BlurLayout blurActivity)
    {
        this.blurLayout = blurActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Zoom is reset to 1 first, so the division below leaves the raw size: progress 20 gives
        // brush size 70, as the size bar and the pinch end give.
        blurLayout.blurView.zoom = 1f;
        blurLayout.blurView.brushSize = (BlurLayout.brushSizeSeekBar.getProgress() + 50) / blurLayout.blurView.zoom;

        // The brush shape preview gets the same value as brushSize.
        BlurLayout.brushShapeView.setShapeRadiusRatio((BlurLayout.brushSizeSeekBar.getProgress() + 50) / blurLayout.blurView.zoom);

        blurLayout.blurView.fitImageToView();

        blurLayout.blurView.updateStrokeScale();
    }
}
