package app.events;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

/**
 * Progressbar updation timer.
 */
public class ArtProgressTimer extends CountDownTimer
{
    public final ProgressBar progressBar;
    public final ArtLayout artLayout;

    /**
     * Instantiates a new Art progress timer.
     *
     * @param artActivity the art activity
     * @param millisInFuture the millis in future
     * @param countDownInterval the count down interval
     * @param progressBar the progress bar
     */
    public ArtProgressTimer(ArtLayout artActivity, long millisInFuture, long countDownInterval, ProgressBar progressBar) {
        super(millisInFuture, countDownInterval);
        this.artLayout = artActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onTick(long l) {
        // Each tick adds 5 percent, counted from progressTicks 0. The bar is read before it is
        // set, so tick 19 moves 90 to 95, and then the bar stops.
        artLayout.progressTicks++;
        if(progressBar.getProgress()<=90) {
            progressBar.setProgress(artLayout.progressTicks * 5);
        }
    }

    @Override
    public void onFinish() {
    }
}
