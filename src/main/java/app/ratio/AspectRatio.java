package app.ratio;

/**
 * A width:height ratio such as 16:9. Crop reads 10:10 as "free".
 */
public class AspectRatio {
    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Width over height, e.g. 16:9 gives 1.7778.
     */
    public float getRatio() {
        // Float division: height 0 gives Infinity, or NaN for 0:0, rather than an exception.
        return (float) width / (float) height;
    }
}
