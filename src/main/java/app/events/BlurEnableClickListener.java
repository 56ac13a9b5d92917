package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurEnableClickListener implements android.view.View.OnClickListener
{
    public final BlurLayout blurLayout;

    /**
     * Instantiates a new Blur enable click listener.
     *
     * @param blurActivity the blur activity
     */
    public BlurEnableClickListener(BlurLayout blurActivity)
    {
        this.blurLayout = blurActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Only mode changes to 1; zoom, brush and buffers are left as they are.
        blurLayout.blurView.mode = 1;
    }
}
