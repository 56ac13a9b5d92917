/*
 * Drives a CropImageView rotate-and-zoom animation from the progress that AnimationController
 * reports. Each frame sets angle and scale linearly between the start values and start plus delta,
 * rebuilds the matrix and redraws. isRotating is true from onStart until onFinish. onFinish snaps
 * to the target values and lays the view out again. AnimationController also calls onFinish on
 * cancel, so a cancelled animation still jumps to its targets.
 */
package cropview.animation;

import com.isseiaoki.simplecropview.CropImageView;

import cropview.animation.callback.AnimationCallback;

public class CropAnimationUpdater implements AnimationCallback {

    public final CropImageView cropImageView;
    public final float startRotation;
    public final float rotationDelta;
    public final float startScale;
    public final float scaleDelta;
    public final float targetRotation;
    public final float targetScale;

    public CropAnimationUpdater(CropImageView imageView, float startRotation,
                                float rotationDelta, float startScale, float scaleDelta,
                                float targetRotation, float targetScale) {

        this.cropImageView = imageView;
        this.startRotation = startRotation;
        this.rotationDelta = rotationDelta;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.targetRotation = targetRotation;
        this.targetScale = targetScale;
    }

    @Override
    public void onProgress(float progress) {
        // With startRotation 0, rotationDelta 90 and progress 0.5, the angle becomes 45.
        cropImageView.angle = startRotation + rotationDelta * progress;
        cropImageView.scale = startScale + scaleDelta * progress;
        cropImageView.setMatrix();
        cropImageView.invalidate();
    }

    @Override
    public void onFinish() {

        // Java's % keeps the sign, so 450 becomes 90 while -90 stays -90.
        cropImageView.angle = this.targetRotation % 360f;
        cropImageView.scale = targetScale;
        // initialFrameRect is cleared before setupLayout runs with the current view size.
        cropImageView.initialFrameRect = null;
        cropImageView.setupLayout(cropImageView.viewWidth, cropImageView.viewHeight);
        cropImageView.isRotating = false;
    }

    @Override
    public void onStart() {
        cropImageView.isRotating = true;
    }
}
