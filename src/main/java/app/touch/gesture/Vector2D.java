package app.touch.gesture;

import android.graphics.PointF;

/**
 * A 2D vector, the span between the two fingers of a drag gesture.
 */
public class Vector2D extends PointF {
    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Copies other's x and y; other must not be null.
     */
    public void set(Vector2D other) {
        super.set(other.x, other.y);
    }
}
