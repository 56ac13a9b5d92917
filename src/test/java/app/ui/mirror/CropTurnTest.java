/*
 * Checks with Robolectric that a quarter turn in the crop dialog is animated rather than applied
 * at once. After rlRotate90 is clicked, the CropImageView already holds angle -90 with isRotating
 * set. Main-looper tasks are then run one at a time until the angle passes -45, which shows the
 * turn is still in progress partway. A full idle must leave angle 0, scale 1 and isRotating
 * cleared.
 */
package app.ui.mirror;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The crop dialog's turn buttons: the view shows the turn through cropview.animation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTurnTest {

    @Test
    public void cropTurnIsShownTurningIntoPlace() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CropDialogFragment dialog = new CropDialogFragment();
        // A 200 x 100 bitmap gives the dialog a photo to turn, and the empty callback satisfies
        // the dialog, since nothing is saved.
        dialog.sourceBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        dialog.callback = bitmap -> { };
        dialog.show(activity.getSupportFragmentManager(), "crop");
        ShadowLooper.idleMainLooper();
        CropImageView crop = dialog.getView().findViewById(R.id.cropImageView);

        dialog.getView().findViewById(R.id.rlRotate90).performClick();
        // the turned photo starts shown as it was, then turns frame by frame
        assertTrue(crop.isRotating);
        assertEquals(-90f, crop.angle, 0.01f);
        // The loop runs one queued task per pass so it can stop partway through the turn; a full
        // idle here would run every queued frame before the mid-turn check.
        while (crop.angle < -45) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(crop.angle < 0 && crop.isRotating);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, crop.angle, 0.01f);
        assertEquals(1f, crop.scale, 0.01f);
        assertFalse(crop.isRotating);
    }
}
