/*
 * Moves a progress bar forward in 5-point steps on each countdown tick. The tick count is kept on
 * the NeonLayout rather than in the timer.
 */
package app.events;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

public class NeonProgressTimer extends CountDownTimer {

    private final NeonLayout layout;
    private final ProgressBar progressBar;

    public NeonProgressTimer(NeonLayout layout, long millisInFuture, long countDownInterval, ProgressBar progressBar) {
        super(millisInFuture, countDownInterval);
        this.layout = layout;
        this.progressBar = progressBar;
    }

    @Override
    public void onTick(long mssUntilFinished) {
        layout.tickCount++;
        // Counting from a tickCount of 0, tick 18 sets 90, tick 19 still passes the check and sets
        // 95, and later ticks leave it there. onFinish does not fill the bar.
        if (progressBar.getProgress() <= 90) {
            progressBar.setProgress(layout.tickCount * 5);
        }
    }

    @Override
    public void onFinish() {

    }
}
