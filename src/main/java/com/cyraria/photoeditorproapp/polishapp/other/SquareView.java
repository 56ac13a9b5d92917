package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A collage preview as tall as it is wide.
 */
public class SquareView extends PhotoGridView {
    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec as the height too, so the height is measured under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
