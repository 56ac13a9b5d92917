package lib.editor.app.core.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import sticker.action.ActionHandler;

/**
 * A corner icon of the handling sticker: what it shows, which corner it sits on (0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom), its name (DELETE, SCALE, FLIP, ALIGN, ROTATE,
 * EDIT) and the handler its touches go to.
 */
public class StickerAction {

    public Drawable icon;
    public int position;
    public String name;
    /**
     * The constructor leaves action null.
     */
    public ActionHandler action;

    public StickerAction(Drawable icon, int position, String name) {
        this.icon = icon;
        this.position = position;
        this.name = name;
    }

    public void draw(Canvas canvas, float x, float y, float radius) {
        // Centred on (x, y): radius 20 at (100, 50) gives bounds 80,30 to 120,70; the casts
        // truncate.
        icon.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        icon.draw(canvas);
    }
}
