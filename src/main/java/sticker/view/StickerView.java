/*
 * Keeps an ordered list of stickers and draws them over the children, with the current sticker
 * outlined and its shown icons at its mapped corners. onInterceptTouchEvent claims a touch that
 * goes down on an icon or sticker, and onTouchEvent routes down, move and up to onDown, onMove and
 * onUp. touchMode picks the gesture: an icon action, a one-finger drag or a two-finger zoom. Each
 * gesture stores the sticker's matrix in savedMatrix when it starts, and every move rebuilds the
 * matrix from that copy, so steps do not add up errors. The listener hears each stage, and center,
 * startDistance and startAngle are set before an icon's action is called.
 */
package sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;
import java.util.List;

import app.photo.editor.core.sticker.listener.OnStickerOperationListener;
import lib.editor.app.core.stickerview.StickerAction;
import sticker.model.Sticker;

/**
 * Holds stickers over its content and draws them on top of its children. A touch on a sticker
 * makes it the handling one (bordered, with its corner icons); one finger moves it, two fingers
 * scale and rotate it, and a corner icon hands the gesture to its action.
 */
public class StickerView extends FrameLayout {

    /**
     * DRAG moves currentSticker with one finger, ZOOM scales and rotates it with two, and ICON
     * passes the gesture to currentIcon's action.
     */
    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_DRAG = 1;
    public static final int TOUCH_ZOOM = 2;
    public static final int TOUCH_ICON = 3;

    /**
     * Later entries are drawn on top, and findSticker scans from the end, so they are also hit
     * first.
     */
    public List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public Sticker lastHandlingSticker;
    public OnStickerOperationListener listener;
    /**
     * Each icon's position picks its corner in getMappedCorners: x at p[position * 2], y at
     * p[position * 2 + 1].
     */
    public List<StickerAction> icons = new ArrayList<>();
    /**
     * While false, icons are neither drawn nor found by findIcon.
     */
    public boolean showIcons;

    // Gesture state shared with sticker.action: the pivot on the view, the sticker's matrix when
    // the gesture began, a work matrix, and the distance and angle of the first touch.
    public PointF center = new PointF();
    public Matrix savedMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    public float startDistance;
    public float startAngle;

    public int touchMode = TOUCH_NONE;
    public StickerAction currentIcon;
    /**
     * The first finger's down point; moved turns true once the finger is more than touchSlop away
     * from it, and stays true until the next down.
     */
    public float downX;
    public float downY;
    public boolean moved;
    /**
     * The previous tap, kept for double-tap detection in onUp.
     */
    public Sticker lastClickSticker;
    public long lastClickTime;

    /**
     * Icons are drawn with this radius (12dp), but findIcon accepts touches up to 1.5 times it, so
     * 18dp.
     */
    public float iconRadius;
    public int touchSlop;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        // Pixels a finger must travel before a drag counts as moved.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Adds the sticker centred on the view, at most half the view's shorter side long, and makes
     * it the handling sticker.
     */
    public void addSticker(Sticker sticker) {
        float w = getWidth();
        float h = getHeight();
        sticker.matrix.setTranslate((w - sticker.getWidth()) / 2f, (h - sticker.getHeight()) / 2f);
        if (w > 0 && h > 0) {
            // The sticker is first translated to the centre, then scaled about the view's centre,
            // so it stays centred. For a 1000x800 view and a 600x300 sticker: translate (200,
            // 250), scale min(1, 400 / 600) = 0.667, giving 400x200. Math.max(1, ...) avoids a
            // division by zero for an empty sticker. Before layout (w or h is 0) no scaling is
            // done.
            float scale = Math.min(1f, Math.min(w, h) / 2f / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight())));
            sticker.matrix.postScale(scale, scale, w / 2f, h / 2f);
        }
        // Appended last, so it draws on top.
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Null clears the selection; the last non-null sticker stays in lastHandlingSticker.
     */
    public void setHandlingSticker(Sticker sticker) {
        currentSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setIcons(List<StickerAction> icons) {
        this.icons = icons;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Angle in degrees of the line from (x1, y1) to (x2, y2), clockwise on screen.
     */
    public float calculateAngle(float x1, float y1, float x2, float y2) {
        // y grows downward, so (0,0) to (0,10) gives 90. This matches postRotate, which also turns
        // clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers cover them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        Sticker sticker = currentSticker;
        // A sticker that is still referenced but has been removed from the list gets no border.
        if (sticker == null || !sticker.visible || !stickers.contains(sticker)) {
            return;
        }
        // border round the mapped corners: left-top, right-top, right-bottom, left-bottom
        float[] p = sticker.getMappedCorners();
        // By this drawing order, p[4..5] is left-bottom and p[6..7] is right-bottom, so icon
        // positions 0 to 3 are left-top, right-top, left-bottom and right-bottom.
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        if (showIcons) {
            for (StickerAction icon : icons) {
                if (isIconShown(icon, sticker)) {
                    icon.draw(canvas, p[icon.position * 2], p[icon.position * 2 + 1], iconRadius);
                }
            }
        }
    }

    /**
     * Text stickers share corners 1 and 3 between EDIT and ROTATE, other stickers between FLIP
     * and SCALE.
     */
    public boolean isIconShown(StickerAction icon, Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // An icon with any other name shows on both kinds of sticker.
            return !"FLIP".equals(icon.name) && !"SCALE".equals(icon.name);
        }
        return !"EDIT".equals(icon.name) && !"ROTATE".equals(icon.name);
    }

    public StickerAction findIcon(float x, float y) {
        Sticker sticker = currentSticker;
        if (!showIcons || sticker == null || !sticker.visible || !stickers.contains(sticker)) {
            return null;
        }
        float[] p = sticker.getMappedCorners();
        // When hit areas overlap, the first match in list order wins.
        for (StickerAction icon : icons) {
            if (isIconShown(icon, sticker)
                    && calculateDistance(p[icon.position * 2], p[icon.position * 2 + 1], x, y) <= iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    /**
     * The topmost visible sticker under (x, y), or null.
     */
    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.visible && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Takes a touch from the children when it starts on a sticker or an icon.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The default super result is false. Returning true on DOWN sends the rest of the
            // gesture to onTouchEvent instead of the children.
            return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Returns false for a touch that starts outside every sticker and icon, so a subclass can
     * handle it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event, x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only an ongoing drag turns into a zoom, so extra fingers during an icon gesture
                // are ignored. The first point is index 0 and the second is index 1.
                if (currentSticker != null && touchMode == TOUCH_DRAG && event.getPointerCount() >= 2) {
                    // two fingers: scale and rotate round the point between them
                    touchMode = TOUCH_ZOOM;
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    // For fingers at (100,100) and (300,100): center (200,100), startDistance 200,
                    // startAngle 0.
                    center.set((x + x1) / 2f, (y + y1) / 2f);
                    startDistance = calculateDistance(x, y, x1, y1);
                    startAngle = calculateAngle(x, y, x1, y1);
                    // Taken again so the zoom builds on the drag made so far.
                    savedMatrix.set(currentSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onTouchMove(x, y);
                }
                onMove(event, x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom with NONE, not DRAG. The remaining finger
                // stops moving the sticker, and the final UP gives neither a click nor a
                // drag-finished call.
                if (touchMode == TOUCH_ZOOM) {
                    touchMode = TOUCH_NONE;
                    if (listener != null && currentSticker != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(x, y);
                }
                // onUp reads touchMode and currentIcon, so they are reset only afterwards.
                onUp(event);
                touchMode = TOUCH_NONE;
                currentIcon = null;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture gets no onUp and no listener calls.
                touchMode = TOUCH_NONE;
                currentIcon = null;
                break;
        }
        // A DOWN that hits nothing has already returned false. Otherwise this stays true while a
        // sticker is selected, even after UP.
        return touchMode != TOUCH_NONE || currentSticker != null;
    }

    public boolean onDown(MotionEvent event, float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        if (listener != null) {
            listener.onTouchDown(x, y);
        }
        // Icons are checked before stickers, so an icon over another sticker wins. A non-null icon
        // also means currentSticker is non-null.
        currentIcon = findIcon(x, y);
        if (currentIcon != null) {
            // the icon's action works round the sticker's centre from this first touch
            touchMode = TOUCH_ICON;
            // The action works round the sticker's centre. For a centre at (200,200) and a touch
            // at (300,200): startDistance 100, startAngle 0.
            currentSticker.getMappedCenter(center);
            savedMatrix.set(currentSticker.matrix);
            startDistance = calculateDistance(center.x, center.y, x, y);
            startAngle = calculateAngle(center.x, center.y, x, y);
            if (currentIcon.action != null) {
                currentIcon.action.onActionDown(this, event);
            }
            invalidate();
            return true;
        }
        Sticker sticker = findSticker(x, y);
        // A touch on empty space clears the selection, while lastHandlingSticker keeps the
        // previous one.
        setHandlingSticker(sticker);
        if (sticker == null) {
            touchMode = TOUCH_NONE;
            if (listener != null) {
                listener.onStickersCleared();
            }
            // Returning false on DOWN means Android sends this view no further events of the
            // gesture.
            return false;
        }
        touchMode = TOUCH_DRAG;
        savedMatrix.set(sticker.matrix);
        if (listener != null) {
            listener.onStickerTouchedDown(sticker);
        }
        return true;
    }

    public void onMove(MotionEvent event, float x, float y) {
        // Until the slop is passed, a drag does not move the sticker. After that the offset is
        // measured from the down point, so with a slop of 8 a 10px move shifts the sticker by the
        // full 10px.
        if (calculateDistance(downX, downY, x, y) > touchSlop) {
            moved = true;
        }
        Sticker sticker = currentSticker;
        switch (touchMode) {
            case TOUCH_ICON:
                if (currentIcon.action != null) {
                    currentIcon.action.onActionMove(this, event);
                }
                break;
            case TOUCH_DRAG:
                if (sticker != null && moved) {
                    tempMatrix.set(savedMatrix);
                    // Rebuilt from savedMatrix each time, so the offset is absolute, not summed
                    // per event.
                    tempMatrix.postTranslate(x - downX, y - downY);
                    sticker.matrix.set(tempMatrix);
                }
                break;
            case TOUCH_ZOOM:
                // startDistance is 0 when both fingers went down on the same point; the check
                // keeps the scale from dividing by zero.
                if (sticker != null && event.getPointerCount() >= 2 && startDistance > 0) {
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    // A distance of 300 against a start of 200 gives 1.5; an angle going from 0 to
                    // 30 turns the sticker 30 degrees clockwise. Both act about the starting
                    // midpoint, which does not follow the fingers.
                    float scale = calculateDistance(x, y, x1, y1) / startDistance;
                    tempMatrix.set(savedMatrix);
                    tempMatrix.postScale(scale, scale, center.x, center.y);
                    tempMatrix.postRotate(calculateAngle(x, y, x1, y1) - startAngle, center.x, center.y);
                    sticker.matrix.set(tempMatrix);
                }
                break;
        }
    }

    public void onUp(MotionEvent event) {
        Sticker sticker = currentSticker;
        if (touchMode == TOUCH_ICON) {
            // An icon gesture always ends in its action's onActionUp, moved or not.
            if (currentIcon.action != null) {
                currentIcon.action.onActionUp(this, event);
            }
            return;
        }
        if (touchMode != TOUCH_DRAG || sticker == null) {
            return;
        }
        // A drag past the slop ends as a drag, never as a click.
        if (moved) {
            if (listener != null) {
                listener.onStickerDragFinished(sticker);
            }
            return;
        }
        // a tap; a second tap on the same sticker soon after is a double tap
        long now = event.getEventTime();
        // A second tap on the same sticker within the platform's double-tap timeout counts as a
        // double tap. With a 300ms timeout, taps at 1000 and 1250 qualify.
        boolean doubleTap = sticker == lastClickSticker && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        // Clearing lastClickSticker after a double tap makes a third quick tap a plain click, not
        // another double tap.
        lastClickSticker = doubleTap ? null : sticker;
        lastClickTime = now;
        if (listener != null) {
            if (doubleTap) {
                listener.onStickerDoubleTapped(sticker);
            } else {
                listener.onStickerClicked(sticker);
            }
        }
    }
}
