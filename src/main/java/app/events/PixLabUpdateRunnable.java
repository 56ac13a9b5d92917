/*
 * Wraps the static PixLabLayout.update call for one layout in a Runnable so it can be posted or
 * scheduled directly.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;

public class PixLabUpdateRunnable implements Runnable {
    public final PixLabLayout layout;

    public PixLabUpdateRunnable(PixLabLayout pixLabLayout) {
        this.layout = pixLabLayout;
    }

    public void run() {
        PixLabLayout.update(layout);
    }
}
