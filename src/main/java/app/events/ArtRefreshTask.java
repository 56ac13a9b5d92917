/*
 * Runnable that hands its work to the ArtLayout preview view's message queue, so the refresh runs
 * in that view's turn rather than in the caller's.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtRefreshTask implements Runnable {

    public final ArtLayout artLayout;

    /**
     * Instantiates a new Art refresh task.
     *
     * @param artActivity the art activity
     */
    public ArtRefreshTask(ArtLayout artActivity) {

        artLayout = artActivity;
    }

    @Override
    public void run() {
        artLayout.previewView.post(new Runnable() {
            @Override
            public void run() {
                if (artLayout.pendingRefresh) {
                    // Clearing the flag before the refresh makes any further queued run skip until
                    // something sets pendingRefresh again, so several posts collapse into one
                    // refresh.
                    artLayout.pendingRefresh = false;
                    ArtLayout.refresh(artLayout);

                }

            }
        });
    }
}
