/*
 * Wraps the static DripLayout.update call for one layout in a Runnable so it can be posted or
 * scheduled.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

public class DripUpdateRunnable implements Runnable {
    public final DripLayout layout;

    public DripUpdateRunnable(DripLayout layout) {
        this.layout = layout;
    }

    public void run() {
       DripLayout.update(layout);
    }
}
