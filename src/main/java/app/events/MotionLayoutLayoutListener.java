/*
 * Starts the motion screen's processing once motionView has been laid out. On the first pass it
 * shows a scaled copy of the source bitmap on coverImage using motionView's image matrix, and
 * records that matrix. It then starts a progress timer and a ProcessImageTask that share the
 * progress bar. pendingMode is checked for 0 and then incremented, so the work runs only once.
 */
package app.events;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

import app.tasks.ProcessImageTask;

public class MotionLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MotionLayout layout;
    public final ProgressBar progressBar;

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layout passes do not call it again.
        this.layout.motionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.layout.pendingMode == 0) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(MotionLayout.sourceBitmap, MotionLayout.sourceBitmap.getWidth(), MotionLayout.sourceBitmap.getHeight(), true);
            this.layout.coverImage.setImageBitmap(scaledBitmap);
            this.layout.savedMatrix = this.layout.motionView.getImageViewMatrix();
            this.layout.pendingMode++;
            this.layout.coverImage.setImageMatrix(this.layout.savedMatrix);
            // An existing transformMatrix is kept. The saved matrix only fills it in when it is
            // still null.
            if (this.layout.transformMatrix == null) {
                this.layout.transformMatrix = this.layout.savedMatrix;
            }
            this.progressBar.setVisibility(View.VISIBLE);
            // A 21000 ms timer with 1000 ms ticks fires about 20 times.
            new CountDownTimer(21000, 1000) {
                @Override
                public void onFinish() {
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    layout.tapCount++;
                    // Starting from tapCount 0, tick 18 sets 90 and tick 19 sees 90 and sets 95.
                    // Later ticks see 95 and change nothing, so this timer never goes past 95.
                    if (progressBar.getProgress() <= 90) {
                        progressBar.setProgress(layout.tapCount * 5);
                    }
                }
            }.start();
            new ProcessImageTask(new ProcessorHolder(this), this.layout, this.progressBar).execute(new Void[0]);
        }
    }

    public MotionLayoutLayoutListener(MotionLayout motionLayout, ProgressBar progressBar) {
        this.layout = motionLayout;
        this.progressBar = progressBar;
    }
}
