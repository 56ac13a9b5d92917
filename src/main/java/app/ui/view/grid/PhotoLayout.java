package app.ui.view.grid;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One collage arrangement: each area is a part of the collage given as fractions (0 to 1) of its
 * width and height. layout() turns them into pixel rectangles for a collage size and padding.
 */
public class PhotoLayout {
    public List<Area> areas = new ArrayList<>();

    public static class Area {
        public RectF fraction;
        public RectF rect = new RectF();

        public Area(RectF fraction) {
            this.fraction = fraction;
        }

        public float centerX() {
            return rect.centerX();
        }

        public float centerY() {
            return rect.centerY();
        }

        public RectF getRect() {
            return rect;
        }
    }

    /**
     * Bands across the collage (down it when vertical), band i cut into counts[i] equal cells.
     */
    public PhotoLayout(int[] counts, boolean vertical) {
        for (int band = 0; band < counts.length; band++) {
            // A band with a count of 0 adds no areas but still takes its share of the other axis,
            // leaving an empty strip.
            for (int cell = 0; cell < counts[band]; cell++) {
                // Band edges run along one axis and cell edges along the other. For example, with
                // counts {2, 3}, band 1 spans 0.5 to 1 and each of its three cells is a third
                // wide.
                float a0 = (float) band / counts.length;
                float a1 = (float) (band + 1) / counts.length;
                float b0 = (float) cell / counts[band];
                float b1 = (float) (cell + 1) / counts[band];
                areas.add(new Area(vertical ? new RectF(a0, b0, a1, b1) : new RectF(b0, a0, b1, a1)));
            }
        }
    }

    /**
     * The same areas with their own pixel rectangles, for a second view showing this layout.
     */
    public PhotoLayout copy() {
        // An empty counts array adds no areas, so the copy holds only the areas added below.
        PhotoLayout copy = new PhotoLayout(new int[0], false);
        for (Area area : areas) {
            // The new area shares this area's fraction RectF; only its pixel rect is new.
            copy.areas.add(new Area(area.fraction));
        }
        return copy;
    }

    public int getAreaCount() {
        return areas.size();
    }

    /**
     * Pixel rectangles for a width x height collage: padding between areas and round the edge.
     */
    public void layout(float width, float height, float padding) {
        // Each edge moves in by half a padding, so neighbours end a full padding apart and the
        // outer margin is a full padding too. For example, width 100 and padding 10 give 10..45
        // and 55..90 for two halves.
        float half = padding / 2f;
        for (Area area : areas) {
            RectF f = area.fraction;
            area.rect.set(half + f.left * (width - padding) + half, half + f.top * (height - padding) + half,
                    half + f.right * (width - padding) - half, half + f.bottom * (height - padding) - half);
        }
    }

    public void reset() {
        for (Area area : areas) {
            area.rect.setEmpty();
        }
    }

    /**
     * The same areas in the same order, so two rules giving one arrangement can be told apart.
     */
    public String key() {
        StringBuilder sb = new StringBuilder();
        for (Area area : areas) {
            // toShortString gives all four edges, so equal keys mean equal fractions in equal
            // order.
            sb.append(area.fraction.toShortString());
        }
        return sb.toString();
    }
}
