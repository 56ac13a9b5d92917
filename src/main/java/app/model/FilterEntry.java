package app.model;

/**
 * One photo of an Album in the photo picker.
 */
public class FilterEntry {
    /**
     * Null until set; this class never fills it.
     */
    public String path;
}
