/*
 * Turns horizontal finger travel into an integer value within minDegrees..maxDegrees. Touch moves
 * add to dragOffset. Once it reaches half a dot spacing, it is rounded into whole steps and passed
 * to changeDegrees, which clamps the value and notifies the listener only on a real change. The
 * remainder stays in dragOffset, and onDraw shifts the dots by it so the ruler slides smoothly
 * between values. On release the remainder is dropped, so the ruler snaps. setCurrentDegrees and
 * setDegreeRange change the value without any callback.
 */
package com.cyraria.photoeditorproapp.polishapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler picker: a row of dots, one per value, slides under a fixed centre pointer.
 * The value under the pointer is drawn above it; every tenth value is labelled. Dragging left
 * raises the value, dragging right lowers it, one step per dot spacing.
 */
public class DegreeSeekBar extends View {

    /**
     * Calls come in gesture order: onStartTrackingTouch on down, onDegreeChanged for each change
     * of value, onStopTrackingTouch on up or cancel.
     */
    public interface DegreeSeekBarListener {
        void onStartTrackingTouch();

        void onDegreeChanged(int degrees);

        void onStopTrackingTouch();
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Px between neighbouring dots, and also the finger travel that makes one step.
     */
    private float pointSpacing;
    private float pointRadius;
    private float majorPointRadius;
    /**
     * Default range is -50..50, starting at 0.
     */
    private int minDegrees = -50;
    private int maxDegrees = 50;
    private int currentDegrees = 0;
    // Finger travel (px, left is positive) not yet turned into a whole step.
    private float dragOffset;
    private float lastTouchX;
    private DegreeSeekBarListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointSpacing = dp(8);
        pointRadius = dp(1.5f);
        majorPointRadius = dp(2.5f);
        pointPaint.setColor(0xFF9E9E9E);
        textPaint.setColor(0xFF9E9E9E);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(11));
        centerTextPaint.setColor(0xFFFFFFFF);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(sp(15));
        centerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        pointerPaint.setColor(0xFFFFFFFF);
        pointerPaint.setStrokeWidth(dp(2));
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScrollingListener(DegreeSeekBarListener listener) {
        this.scrollingListener = listener;
    }

    /**
     * Sets the lowest and highest value; the current value is pulled inside them.
     */
    public void setDegreeRange(int min, int max) {
        // Arguments may come in either order: setDegreeRange(30, -30) gives -30..30.
        minDegrees = Math.min(min, max);
        maxDegrees = Math.max(min, max);
        currentDegrees = clamp(currentDegrees);
        invalidate();
    }

    /**
     * Moves the ruler to a value without telling the listener.
     */
    public void setCurrentDegrees(int degrees) {
        currentDegrees = clamp(degrees);
        // Drops any part-step drag, so the ruler sits exactly on the new value.
        dragOffset = 0;
        invalidate();
    }

    /**
     * Colour of the current value and of the centre pointer.
     */
    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 48dp tall unless the parent's spec limits it; the width is taken from the parent.
        int height = resolveSize(Math.round(dp(48)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float textBaseline = getHeight() * 0.45f;
        float pointsY = getHeight() * 0.75f;
        // Labels near the centre would run into the current value, so they are left out there.
        float labelGap = centerTextPaint.measureText(String.valueOf(currentDegrees)) / 2f
                + textPaint.measureText(String.valueOf(maxDegrees)) / 2f + dp(4);

        // Dots needed to fill half the width, plus one: centerX 200 and spacing 16 give
        // ceil(12.5)+1 = 14 each side. first and last also stop at the range ends, so no dots are
        // drawn past them.
        int reach = (int) Math.ceil(centerX / pointSpacing) + 1;
        int first = Math.max(minDegrees, currentDegrees - reach);
        int last = Math.min(maxDegrees, currentDegrees + reach);
        // The fade below changes the shared paints' alpha, so the original values are kept and
        // restored after the loop.
        int pointAlpha = pointPaint.getAlpha();
        int textAlpha = textPaint.getAlpha();
        for (int value = first; value <= last; value++) {
            // A positive dragOffset (finger moved left) shifts every dot left: value 3, current 0,
            // spacing 16, offset 4 gives centerX + 44.
            float x = centerX + (value - currentDegrees) * pointSpacing - dragOffset;
            // Fades towards the edges.
            float fade = centerX > 0 ? Math.max(0.15f, 1f - Math.abs(x - centerX) / centerX) : 1f;
            pointPaint.setAlpha(Math.round(pointAlpha * fade));
            // Every fifth value gets a larger dot; Java's remainder is 0 for negatives such as -5
            // and -10 too.
            canvas.drawCircle(x, pointsY, value % 5 == 0 ? majorPointRadius : pointRadius, pointPaint);
            // Labels only multiples of ten, and only outside labelGap from the pointer.
            if (value % 10 == 0 && Math.abs(x - centerX) > labelGap) {
                textPaint.setAlpha(Math.round(textAlpha * fade));
                canvas.drawText(String.valueOf(value), x, textBaseline, textPaint);
            }
        }
        pointPaint.setAlpha(pointAlpha);
        textPaint.setAlpha(textAlpha);

        // The current value is drawn at the labels' baseline, in the larger bold paint.
        canvas.drawText(String.valueOf(currentDegrees), centerX, textBaseline, centerTextPaint);
        canvas.drawLine(centerX, pointsY - dp(7), centerX, pointsY + dp(7), pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the gesture is not consumed and the value stays.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                dragOffset = 0;
                if (getParent() != null) {
                    // Keeps a parent, such as a scrolling container, from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrollingListener != null) {
                    scrollingListener.onStartTrackingTouch();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving left makes the offset positive, which raises the value.
                dragOffset += lastTouchX - x;
                lastTouchX = x;
                // Rounding makes a step at half a spacing: spacing 16, offset 9 gives 1 step and
                // leaves -7, so the ruler stays where the finger put it. A fast move can give
                // several: offset 40 gives 3 and leaves -8.
                int steps = Math.round(dragOffset / pointSpacing);
                if (steps != 0) {
                    dragOffset -= steps * pointSpacing;
                    // At an end changeDegrees clamps the value, so the extra steps are lost
                    // instead of piling up.
                    changeDegrees(currentDegrees + steps);
                }
                // The ruler does not slide past either end.
                if ((currentDegrees == maxDegrees && dragOffset > 0) || (currentDegrees == minDegrees && dragOffset < 0)) {
                    dragOffset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps the ruler onto the value under the pointer.
                dragOffset = 0;
                invalidate();
                if (getParent() != null) {
                    // Lets the parent intercept touches again once the gesture is over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (scrollingListener != null) {
                    scrollingListener.onStopTrackingTouch();
                }
                return true;
            default:
                // Other actions, such as extra fingers, are consumed without effect.
                return true;
        }
    }

    /**
     * Notifies only when the clamped value differs, so pushing against an end sends no callbacks.
     */
    private void changeDegrees(int degrees) {
        degrees = clamp(degrees);
        if (degrees != currentDegrees) {
            currentDegrees = degrees;
            if (scrollingListener != null) {
                scrollingListener.onDegreeChanged(degrees);
            }
        }
    }

    private int clamp(int degrees) {
        return Math.max(minDegrees, Math.min(maxDegrees, degrees));
    }

    /**
     * Converts with the current display metrics; the constructor uses it for spacing, radii and
     * stroke width.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
