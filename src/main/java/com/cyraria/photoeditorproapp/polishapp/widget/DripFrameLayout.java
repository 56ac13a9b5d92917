/*
 * FrameLayout with no added behavior: both constructors only reject a null context, and the
 * inflation one also rejects a null attribute set.
 */
package com.cyraria.photoeditorproapp.polishapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Objects;

public final class DripFrameLayout extends FrameLayout {
    public DripFrameLayout(Context context) {
        super(context);
        // A null context throws a NullPointerException.
        Objects.requireNonNull(context, "context");
    }

    public DripFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Objects.requireNonNull(context, "context");
        // Checked after super, so the base constructor runs first.
        Objects.requireNonNull(attributeSet, "attributeSet");
    }
}
