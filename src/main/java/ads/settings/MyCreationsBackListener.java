/*
 * Back button handler for MyCreationsActivity that finishes the activity, returning to the screen
 * below it in the task.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.MyCreationsActivity;

public class MyCreationsBackListener implements View.OnClickListener {
    public final MyCreationsActivity activity;

    public MyCreationsBackListener(MyCreationsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
