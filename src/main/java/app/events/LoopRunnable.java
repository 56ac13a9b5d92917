/*
 * Reposts the layout's loopTask on the given handler 2000 ms after each run and does no other work
 * itself.
 */
package app.events;

import android.os.Handler;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class LoopRunnable implements Runnable {

    private final SplashLayout layout;
    private final Handler handler;

    public LoopRunnable(SplashLayout layout, Handler handler) {
        this.layout = layout;
        this.handler = handler;
    }

    @Override
    public void run() {
        // If loopTask is this runnable, each run schedules the next, giving a 2-second loop until
        // its callbacks are removed.
        handler.postDelayed(layout.loopTask, 2000);
    }
}
