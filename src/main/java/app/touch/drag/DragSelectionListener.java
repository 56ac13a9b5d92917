/*
 * Callback told which View was selected, together with an integer type value.
 */
package app.touch.drag;

import android.view.View;

public interface DragSelectionListener {

    void onViewSelected(View view, int type);
}
