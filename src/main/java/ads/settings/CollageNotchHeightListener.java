/*
 * Keyboard height callback for the collage screen. A height of zero or less is negated and stored
 * as the notch height in the app preferences. A positive height is added to BitmapProcessor's
 * notch height, and the sum is given to the open text fragment and saved.
 */
package ads.settings;

import android.content.SharedPreferences;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import app.ui.mirror.TextFragment;
import util.bitmap.BitmapProcessor;
import util.keyboard.KeyboardHeightProvider;

public final class CollageNotchHeightListener implements KeyboardHeightProvider.HeightListener {
    public final CollageActivity activity;

    public CollageNotchHeightListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHeightChanged(int height) {
        // Example: a height of -80 stores 80 under height_of_notch. Mode 0 is MODE_PRIVATE.
        if (height <= 0) {
            SharedPreferences.Editor edit = activity.getApplicationContext().getSharedPreferences("PreferencePhotoArt", 0).edit();
            edit.putInt("height_of_notch", -height);
            edit.apply();
        } else {
            TextFragment editorSessionFactory = activity.textFragment;
            // If no text fragment is open, a positive height is dropped and nothing is saved.
            // Example: with a notch of 80 and a height of 600, both calls receive 680.
            if (editorSessionFactory != null) {
                editorSessionFactory.updateKeyboardHeight(BitmapProcessor.getNotchHeight(activity.getApplicationContext()) + height);
                BitmapProcessor.saveKeyboardHeight(activity.getApplicationContext(), BitmapProcessor.getNotchHeight(activity.getApplicationContext()) + height);
            }
        }
    }
}
