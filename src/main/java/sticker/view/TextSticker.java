package sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import app.data.StickerData;
import sticker.model.Sticker;

/**
 * A sticker that shows the text of its data, centred line by line with StaticLayout, with the
 * data's colour and shadow on a rounded box of its background colour.
 */
public class TextSticker extends Sticker {

    public StickerData textData;
    public StaticLayout layout;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float padding;
    public float cornerRadius;

    public TextSticker(Context context, StickerData textData) {
        this.textData = textData;
        // 32 sp, converted with the display's scaled density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(textData.textColor);
        StickerData.ShadowPreset shadow = textData.shadow;
        if (shadow != null && shadow.radius > 0) {
            textPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        }
        backgroundPaint.setColor(textData.backgroundColor);
        // The padding is a third of the text size, and the corner radius equals it. For 64 px
        // text, both are about 21.3 px.
        padding = textPaint.getTextSize() / 3;
        cornerRadius = padding;
        // the widest line decides the width, so no line wraps
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(textData.text, textPaint)));
        layout = new StaticLayout(textData.text, textPaint, width, Layout.Alignment.ALIGN_CENTER,
                1f, 0f, false);
    }

    @Override
    public int getWidth() {
        // The cast truncates, so fractional padding is dropped from the size.
        return (int) (layout.getWidth() + 2 * padding);
    }

    @Override
    public int getHeight() {
        return (int) (layout.getHeight() + 2 * padding);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // one layer for the alpha, so text, shadow and box fade together
        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), getAlpha());
        // A fully transparent background colour draws no box.
        if (Color.alpha(textData.backgroundColor) > 0) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
                    backgroundPaint);
        }
        // Insets the text by the padding on each side of the box.
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
