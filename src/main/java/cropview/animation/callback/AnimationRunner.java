package cropview.animation.callback;

/**
 * Runs an animation over the given duration in milliseconds (AnimationController).
 */
public interface AnimationRunner {

    /**
     * The duration is in milliseconds.
     */
    void start(long animationDuration);
}
