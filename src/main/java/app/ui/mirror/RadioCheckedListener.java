/*
 * Any radio group change discards HslDialog's resultBitmap by setting it to null, whichever button
 * is checked.
 */
package app.ui.mirror;

import android.widget.RadioGroup;

public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener{
    public final HslDialog owner;

    public RadioCheckedListener(HslDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        owner.resultBitmap = null;
    }
}
