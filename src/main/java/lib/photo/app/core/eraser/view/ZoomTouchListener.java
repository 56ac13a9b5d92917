/*
 * Moves and scales the touched view through its translation and scale properties, not its layout.
 * Between events it keeps the last raw finger position for panning and, for a pinch, the finger
 * spacing and view scale taken when the second finger went down.
 */
package lib.photo.app.core.eraser.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom tool of the sticker eraser: one finger pans the touched container, two fingers pinch-scale
 * it (1x to 8x).
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private static final float MAX_SCALE = 8f;

    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startScale;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; view-relative
                // ones would shift with each translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                // A spacing of 10 px or less starts no pinch, which also keeps the later division
                // away from zero.
                pinching = startSpacing > 10f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // Example: startScale 2 with spacing going from 100 to 150 gives 3, then
                    // clamped to between 1 and 8.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting either finger ends the pinch, so further moves pan instead.
                pinching = false;
                break;
            default:
                break;
        }
        return true;
    }

    // Distance between the first two fingers on screen (the view's own scale taken out).
    private static float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
