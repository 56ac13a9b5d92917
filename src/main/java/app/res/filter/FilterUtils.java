package app.res.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter entries for the editor's overlay list, in six categories (one per overlay tab).
 */
public class FilterUtils {

    /** One overlay entry; type is the CGE rule string it applies. */
    public static class FilterItem {
        public String type;

        public FilterItem(String type) {
            this.type = type;
        }
    }

    /** The overlays of each tab: light, colour, retro, mono, mood, tone. */
    public static final String[][] OVERLAYS = {
            {"@adjust exposure 0.6", "@adjust brightness 0.25 @adjust contrast 0.85",
                    "@adjust colorbalance 0.4 0.2 -0.2 @adjust brightness 0.15", "@adjust shadowhighlight 60 40"},
            {"@adjust rgb 1.25 0.9 0.9", "@adjust rgb 0.9 1.2 0.9", "@adjust rgb 0.85 0.95 1.3", "@adjust rgb 1.2 0.85 1.2"},
            {"@curve R(0, 20)(128, 150)(255, 240)G(0, 10)(128, 130)(255, 230)B(0, 50)(128, 110)(255, 190)",
                    "@curve RGB(0, 50)(128, 128)(255, 210) @adjust saturation 0.6",
                    "@adjust saturation 0.5 @adjust rgb 1.15 1 0.8", "@adjust level 0.1 0.9 1.3 @adjust saturation 0.7"},
            {"@adjust saturation 0", "@adjust saturation 0 @adjust contrast 1.5", "@adjust saturation 0 @adjust rgb 1.1 0.95 0.75",
                    "@adjust saturation 0 @adjust rgb 0.8 0.95 1.15"},
            {"@adjust exposure -0.6 @vignette 0.2 0.9", "@adjust contrast 1.4 @adjust saturation 1.3",
                    "@adjust shadowhighlight -60 -20 @vignette 0.3 1", "@adjust brightness -0.2 @adjust rgb 0.9 0.9 1.15"},
            {"@adjust whitebalance 0.8 1", "@adjust whitebalance -0.8 1", "@adjust hue 1.5", "@adjust hue 3"},
    };

    /** The overlays of one tab, 0 to 5. */
    public static List<FilterItem> getOverlays(int category) {
        // A category outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        List<FilterItem> items = new ArrayList<>();
        for (String type : OVERLAYS[category]) {
            // New items are made on each call, so the caller owns the list.
            items.add(new FilterItem(type));
        }
        return items;
    }
}
