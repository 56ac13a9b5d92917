package app.ui.brush;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * The editor's brush view; here only its stroke type, which the dialogs' brush views share (the
 * editor branch carries the full view).
 */
public class BrushDrawView {

    /**
     * One stroke: its path and the paint it is drawn with.
     */
    public static class MosaicStroke {
        public Path path;
        public Paint paint;

        public MosaicStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
