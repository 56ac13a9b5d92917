package app.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * What a text sticker shows: the text, its colour, its shadow and the colour of the box behind
 * it (transparent for none). The text dialog edits a copy and hands it back.
 */
public class StickerData {

    public String text = "";
    public int textColor = Color.WHITE;
    /**
     * Each object builds its own preset list, so this no-shadow preset is a fresh instance.
     */
    public ShadowPreset shadow = getShadowPresets().get(0);
    public int backgroundColor = Color.TRANSPARENT;

    public StickerData() {
    }

    public StickerData(StickerData other) {
        text = other.text;
        textColor = other.textColor;
        // The shadow preset is shared, not copied; changing its fields changes it for both
        // objects.
        shadow = other.shadow;
        backgroundColor = other.backgroundColor;
    }

    /**
     * A text shadow as TextView.setShadowLayer takes it; radius 0 means no shadow.
     */
    public static class ShadowPreset {
        public float radius;
        public float dx;
        public float dy;
        public int color;

        public ShadowPreset(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }

        /**
         * Compares by value: each getShadowPresets call makes new objects, so == never matches a
         * preset from another call.
         */
        public boolean sameAs(ShadowPreset other) {
            return other != null && radius == other.radius && dx == other.dx && dy == other.dy
                    && color == other.color;
        }
    }

    /**
     * The shadows the text dialog offers, in list order; the first is none.
     */
    public static ArrayList<ShadowPreset> getShadowPresets() {
        ArrayList<ShadowPreset> list = new ArrayList<>();
        list.add(new ShadowPreset(0, 0, 0, Color.TRANSPARENT));
        list.add(new ShadowPreset(4, 2, 2, Color.BLACK));
        list.add(new ShadowPreset(1, 4, 4, Color.BLACK));
        list.add(new ShadowPreset(8, 0, 0, Color.BLACK));
        list.add(new ShadowPreset(8, 0, 0, Color.WHITE));
        // parseColor with #RRGGBB gives an opaque colour.
        list.add(new ShadowPreset(10, 0, 0, Color.parseColor("#FF4081")));
        list.add(new ShadowPreset(10, 0, 0, Color.parseColor("#2196F3")));
        list.add(new ShadowPreset(6, 3, 3, Color.parseColor("#FFC107")));
        return list;
    }
}
