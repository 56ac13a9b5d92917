/*
 * Runnable that posts to the DripLayout preview view's message queue, where DripLayout.refresh
 * runs only if pendingRefresh is set.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

public class DripRefreshTask implements Runnable {

    public final DripLayout dripLayout;

    /**
     * Instantiates a new Drip refresh task.
     *
     * @param dripLayout the drip activity
     */
    public DripRefreshTask(DripLayout dripLayout) {

        this.dripLayout = dripLayout;

    }

    @Override
    public void run() {
        dripLayout.previewView.post(new Runnable() {
            @Override
            public void run() {
                if (dripLayout.pendingRefresh) {
                    // The flag is cleared before refreshing, so runs queued after this one find it
                    // false and skip until it is set again.
                    dripLayout.pendingRefresh = false;
                    DripLayout.refresh(dripLayout);
                }

            }
        });
    }
}
