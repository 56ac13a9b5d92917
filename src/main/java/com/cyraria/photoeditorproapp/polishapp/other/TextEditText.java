/*
 * Text field for a TextFragment dialog that closes the dialog when back is pressed, catching the
 * key before the input method handles it.
 */
package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.mirror.TextFragment;

public class TextEditText
        extends androidx.appcompat.widget.AppCompatEditText {
    public TextFragment dialog;

    /**
     * Back key: hides the keyboard, notifies the listener, and dismisses the dialog. It
     * returns false so the key is still dispatched.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindowToken(), 0);
            // dialog must be set through setTextFragment before the first back key; a null
            // listener is skipped.
            if (this.dialog.listener != null) {
                this.dialog.listener.onDismiss();
            }
            this.dialog.dismiss();
        }
        return false;
    }

    public TextEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTextFragment(TextFragment editorSessionFactory) {
        this.dialog = editorSessionFactory;
    }
}
