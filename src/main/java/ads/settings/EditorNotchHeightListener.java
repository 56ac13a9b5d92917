/*
 * Keyboard height listener for the editor screen. It follows the same two paths as the collage
 * version: a non-positive reading is saved as the notch height, and a positive reading plus that
 * notch height goes to the text fragment and into storage.
 */
package ads.settings;

import android.content.SharedPreferences;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import app.ui.mirror.TextFragment;
import util.bitmap.BitmapProcessor;
import util.keyboard.KeyboardHeightProvider;

public final class EditorNotchHeightListener implements KeyboardHeightProvider.HeightListener {
    public final EditorActivity activity;

    public EditorNotchHeightListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHeightChanged(int height) {
        // The negation turns a reading of -50 into a stored notch height of 50 in the
        // PreferencePhotoArt preferences.
        if (height <= 0) {
            SharedPreferences.Editor edit = activity.getApplicationContext().getSharedPreferences("PreferencePhotoArt", 0).edit();
            edit.putInt("height_of_notch", -height);
            edit.apply();
        } else {
            TextFragment editorSessionFactory = activity.textFragment;
            // Nothing happens for a positive height unless a text fragment exists. Example: a
            // notch of 50 and a height of 700 pass 750 both to updateKeyboardHeight and to
            // saveKeyboardHeight.
            if (editorSessionFactory != null) {
                editorSessionFactory.updateKeyboardHeight(BitmapProcessor.getNotchHeight(activity.getApplicationContext()) + height);
                BitmapProcessor.saveKeyboardHeight(activity.getApplicationContext(), BitmapProcessor.getNotchHeight(activity.getApplicationContext()) + height);
            }
        }
    }
}
