package app.ui.mirror;

import android.view.View;

public class ApplyClickListener implements View.OnClickListener {

    public final ColoredDialogFragment owner;

    public ApplyClickListener(ColoredDialogFragment coloredDialogFragment) {
        this.owner = coloredDialogFragment;
    }


    @Override
    public void onClick(View v) {
       // Each click starts a new ApplyColorTask for the owning fragment.
       owner.new ApplyColorTask().execute();

    }
}
