package app.res.filter;

/**
 * Filter entries for the editor's overlay list.
 */
public class FilterUtils {

    /** One overlay entry; type is the CGE rule string it applies. */
    public static class FilterItem {
        public String type;

        public FilterItem(String type) {
            this.type = type;
        }
    }
}
