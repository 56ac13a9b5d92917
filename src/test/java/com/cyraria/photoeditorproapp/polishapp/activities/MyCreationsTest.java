/*
 * Saves two copies of a red bitmap into the same album with ImageUtils.saveBitmap, then opens
 * MyCreationsActivity. It checks that the list holds both files and that tapping the first item's
 * image starts PhotoShareActivity with the newer file's path. The older file's timestamp is pushed
 * back, so the newest-first order does not depend on how far apart the two saves happen.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import lib.editor.app.core.utils.ImageUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    @Test
    public void savedImagesAreListedNewestFirstAndOneOpensInTheShareScreen() throws Exception {
        // As on a device, the public Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File saved = ImageUtils.saveBitmap(RuntimeEnvironment.getApplication(), red, "newer", "Photo Editor Lab");
        // A modification time of 1000 ms after the epoch puts this file behind the one saved just
        // before it, so newest first means "newer" sits at position 0.
        ImageUtils.saveBitmap(RuntimeEnvironment.getApplication(), red, "older", "Photo Editor Lab").setLastModified(1000);
        MyCreationsActivity activity = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCreations);
        // Without a measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ivCreation).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("path"));
    }
}
