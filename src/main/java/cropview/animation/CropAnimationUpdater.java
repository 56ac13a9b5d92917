package cropview.animation;

import com.isseiaoki.simplecropview.CropImageView;

import cropview.animation.callback.AnimationCallback;

/**
 * Pushes an animation's progress into the crop view as linear rotation and scale steps, then
 * writes exact target values when it finishes.
 */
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
        cropImageView.e = startRotation + rotationDelta * progress;
        cropImageView.d = startScale + scaleDelta * progress;
        cropImageView.p();
        cropImageView.invalidate();
    }

    @Override
    public void onFinish() {

        // Writing the targets directly gives exact values even after a cancel. The modulo keeps
        // rotation within (-360, 360): 450 becomes 90, -90 stays -90.
        cropImageView.e = this.targetRotation % 360f;
        cropImageView.d = targetScale;
        cropImageView.o = null;
        cropImageView.q(cropImageView.b_4, cropImageView.c_4);
        // The flag set in onStart is cleared only after the final values are applied.
        cropImageView.t = false;
    }

    @Override
    public void onStart() {
        cropImageView.t = true;
    }
}
