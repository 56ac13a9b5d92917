/*
 * Wraps a ValueAnimator that runs from 0 to 1 with the given interpolator, and forwards its events
 * to callback. start sets the duration and runs the animator. Each frame passes the animated
 * fraction to onProgress. End and cancel both call onFinish. callback starts as a no-op, so the
 * animator can run before a real callback is assigned.
 */
package cropview.animation.callback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class AnimationController implements AnimationRunner,
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {


    /**
     * Replace this field before calling start, or that run's events are lost.
     */
    public AnimationCallback callback = new AnimationCallback() {
        public void onProgress(float progress) {
        }

        public void onFinish() {
        }

        public void onStart() {
        }
    };
    public ValueAnimator animator;

    public AnimationController(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    /**
     * A duration of 0 is accepted and finishes at once.
     */
    public void start(long animationDuration) {
        // negative durations fall back to 150 ms
        if (animationDuration >= 0L)
            animator.setDuration(animationDuration);
        else
            animator.setDuration(150L);
        animator.start();
    }

    public void onAnimationStart(Animator animation) {
        callback.onStart();
    }

    public void onAnimationEnd(Animator animation) {
        callback.onFinish();
    }

    public void onAnimationCancel(Animator animation) {
        // After a cancel, ValueAnimator also reports onAnimationEnd, so onFinish runs twice for a
        // cancelled animation.
        callback.onFinish();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction has already been through the interpolator, so it can be non-linear in time.
        callback.onProgress(animation.getAnimatedFraction());
    }
}
