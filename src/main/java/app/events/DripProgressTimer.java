/*
 * Moves a drip-screen progress bar forward on each countdown tick, keeping the tick count in the
 * layout's progressTicks field so it outlives this timer.
 */
package app.events;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

public class DripProgressTimer extends CountDownTimer {
    public final DripLayout layout;
    public final ProgressBar progressBar;

    public DripProgressTimer(DripLayout layout, long millisInFuture, long countDownInterval, ProgressBar progressBar) {
        super(millisInFuture, countDownInterval);
        this.layout = layout;
        this.progressBar = progressBar;
    }

    public void onTick(long millisUntilFinished) {
        layout.progressTicks+=1;
        // The bar is set to five times the tick count until it passes 90. For example, tick 18
        // sets 90, tick 19 sets 95, and later ticks leave it at 95.
        if (progressBar.getProgress() <= 90) {
            progressBar.setProgress(layout.progressTicks*5);
        }
    }

    public void onFinish() {
    }
}
