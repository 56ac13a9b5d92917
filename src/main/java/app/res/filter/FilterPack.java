/*
 * Lists the named filters as pairs of a display name and a CGE rule, and renders one preview per
 * filter. createFilterThumbnails walks FILTERS in order through BitmapProcessor.applyFilter, so
 * the i-th preview belongs to FILTERS[i] and lists built from both can share positions.
 */
package app.res.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;

import util.bitmap.BitmapProcessor;

/**
 * The named filters offered in the filter lists. Each filter is a CGE rule string; an empty one
 * leaves the photo as it is.
 */
public class FilterPack {

    /**
     * name is what the list shows; filter is the rule passed to applyFilter.
     */
    public static class FilterInfo {
        public String name;
        public String filter;

        public FilterInfo(String name, String filter) {
            this.name = name;
            this.filter = filter;
        }
    }

    /**
     * One preview of thumb per entry of FILTERS, in the same order.
     */
    public static ArrayList<Bitmap> createFilterThumbnails(Bitmap thumb) {
        // With the fourteen entries below, this returns fourteen bitmaps, including one for
        // Original.
        ArrayList<Bitmap> previews = new ArrayList<>();
        for (FilterInfo info : FILTERS) {
            previews.add(BitmapProcessor.applyFilter(thumb, info.filter));
        }
        return previews;
    }

    /**
     * The order is the display order and the index that the previews rely on, so inserting an
     * entry shifts every later position. Original stays first with its empty rule.
     */
    public static final FilterInfo[] FILTERS = {
            new FilterInfo("Original", ""),
            new FilterInfo("Bright", "@adjust brightness 0.12 @adjust contrast 1.05"),
            new FilterInfo("Vivid", "@adjust saturation 1.45 @adjust contrast 1.1"),
            new FilterInfo("Warm", "@adjust whitebalance 0.4 1"),
            new FilterInfo("Cool", "@adjust whitebalance -0.4 1"),
            new FilterInfo("Mono", "@adjust saturation 0"),
            new FilterInfo("Noir", "@adjust saturation 0 @adjust contrast 1.4 @vignette 0.3 1"),
            new FilterInfo("Sepia", "@adjust saturation 0 @adjust rgb 1.1 0.95 0.75"),
            new FilterInfo("Faded", "@curve RGB(0, 40)(128, 128)(255, 225) @adjust saturation 0.75"),
            new FilterInfo("Vintage", "@curve R(0, 20)(128, 140)(255, 240)G(0, 10)(128, 125)(255, 235)B(0, 40)(128, 110)(255, 200)"),
            new FilterInfo("Dramatic", "@adjust contrast 1.3 @adjust shadowhighlight -30 30 @vignette 0.4 1.1"),
            new FilterInfo("Dusk", "@adjust whitebalance 0.25 1.3 @adjust exposure -0.35"),
            new FilterInfo("Sharp", "@adjust sharpen 1.2"),
            new FilterInfo("Soft", "@beautify face 0.8"),
    };
}
