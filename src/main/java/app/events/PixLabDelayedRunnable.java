/*
 * Runs a pending pix lab preview update by posting it to the preview view's message queue.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;

public class PixLabDelayedRunnable implements Runnable {
    public final PixLabLayout layout;

    public PixLabDelayedRunnable(PixLabLayout pixLabLayout) {
        this.layout = pixLabLayout;
    }

    public void run() {
        this.layout.previewView.post(new Runnable() {
            public void run() {
                // The flag is cleared before update runs, so several posts queued for one change
                // lead to a single update.
                if (layout.pendingUpdate) {
                    layout.pendingUpdate = false;
                    PixLabLayout.update(layout);
                }
            }
        });
    }
}
