/*
 * Wraps the static WingLayout.update call for one layout in a Runnable so it can be posted or
 * scheduled.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

public class WingUpdateRunnable implements Runnable {
    public final WingLayout layout;

    public WingUpdateRunnable(WingLayout layout) {
        this.layout = layout;
    }

    public void run() {
       WingLayout .update(layout);
    }
}
