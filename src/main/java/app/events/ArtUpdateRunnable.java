/*
 * Wraps the static ArtLayout.update call for one layout in a Runnable so it can be posted or
 * scheduled.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtUpdateRunnable implements Runnable {
    public final ArtLayout layout;

    public ArtUpdateRunnable(ArtLayout layout) {
        this.layout = layout;
    }

    public void run() {
        ArtLayout.update(layout);
    }
}
