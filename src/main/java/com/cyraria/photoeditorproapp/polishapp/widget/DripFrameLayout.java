package com.cyraria.photoeditorproapp.polishapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import f.b.a.a_2;

public final class DripFrameLayout extends FrameLayout {
    public DripFrameLayout(Context context) {
        super(context);
        // A null context calls a_2.c and then throws a NullPointerException.
        if (context == null) {
            a_2.c("context");
            throw null;
        }
    }

    public DripFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            a_2.c("context");
            throw null;
        }
        // This constructor also rejects a null attribute set.
        if (attributeSet == null) {
            a_2.c("attributeSet");
            throw null;
        }
    }
}
