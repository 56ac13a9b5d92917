/*
 * Holds a single int constant in a public static array.
 */
package app.res;

public final class ResourceIds {

    public static final int ResourceIds[] = {
            2130969285
    };

}
