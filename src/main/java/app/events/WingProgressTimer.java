/*
 * Advances a progress bar on a countdown timer for the wing screen. Each tick adds one to the
 * layout's tickCount and sets the bar to five times that count, but only while the bar reads 90 or
 * less.
 */
package app.events;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

public class WingProgressTimer extends CountDownTimer {

    public final WingLayout layout;
    public final ProgressBar progressBar;

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Starting from 0, tick 18 sets 90 and tick 19 sets 95. Later ticks leave the bar alone
        // because 95 exceeds 90.
        this.layout.tickCount++;
        if (this.progressBar.getProgress() <= 90) {
            this.progressBar.setProgress(this.layout.tickCount * 5);
        }
    }

    public WingProgressTimer(WingLayout wingLayout, long millisInFuture, long countDownInterval, ProgressBar progressBar) {
        super(millisInFuture, countDownInterval);
        this.layout = wingLayout;
        this.progressBar = progressBar;
    }
}
