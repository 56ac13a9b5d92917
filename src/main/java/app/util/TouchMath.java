package app.util;

/**
 * Pan bound for pinch-zoomed views.
 */
public class TouchMath {
    /**
     * Returns (size - unscaled / scale) / parts * factor. Called as
     * (size, scale, size, 2, scale) it gives (size * scale - size) / 2: the largest translation
     * that keeps a child scaled about its centre covering its view.
     */
    public static float maxOffset(float size, float scale, float unscaled, float parts, float factor) {
        // For example, size 100 and scale 2 give (100 - 50) / 2 * 2 = 50, the same as (200 - 100)
        // / 2.
        return (size - unscaled / scale) / parts * factor;
    }
}
