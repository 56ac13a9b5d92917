package util.text;

/**
 * String building helpers.
 */
public class RecyclerViewUtils {
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
