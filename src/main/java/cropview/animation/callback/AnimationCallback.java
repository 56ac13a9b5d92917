/*
 * Events that AnimationController reports: start, each frame's fraction from 0 to 1, and finish.
 */
package cropview.animation.callback;

public interface AnimationCallback {

    void onProgress(float progress);

    void onFinish();

    void onStart();
}
