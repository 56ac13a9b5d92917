package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

/**
 * Runnable that calls NeonLayout.redraw for this screen on whichever thread runs it.
 */
public class NeonRedrawTask implements Runnable
{
    public final NeonLayout neonLayout;

    /**
     * Instantiates a new Neon redraw task.
     *
     * @param neonLayout the neon activity
     */
    public NeonRedrawTask(NeonLayout neonLayout)
    {
        this.neonLayout = neonLayout;
    }

    @Override
    public void run()
    {
        NeonLayout.redraw(neonLayout);
    }
}
