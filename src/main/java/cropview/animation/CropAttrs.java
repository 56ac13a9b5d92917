/*
 * Holds a fixed array of nineteen int constants, filled once by the static initializer when the
 * class loads.
 */
package cropview.animation;

public final class CropAttrs {

    public static final int attrs[];
    static {
        attrs = (new int[]{
            2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550,
            2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557,
            2130969558, 2130969559, 2130969560, 2130969561, 2130969562
        });
    }

}
