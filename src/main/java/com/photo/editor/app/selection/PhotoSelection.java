package com.photo.editor.app.selection;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture: makes the image file that the camera writes to, and makes the new photo known to
 * the gallery once the camera has returned.
 */
public class PhotoSelection {
    public final Context context;
    /**
     * The captured photo's path, in the form the editor reads its "SELECTED_PHOTOS" extra.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();

    public PhotoSelection(Context context) {
        this.context = context;
    }

    public Intent createIntent() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing; false from it then means the folder could
        // not be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile puts a generated number between the timestamp and ".jpg", so two captures
        // in the same second get separate files.
        File file = File.createTempFile(name, ".jpg", dir);
        // A new list each time, so only this capture's path is handed on and scanned.
        selectedPhotos = new ArrayList<>();
        selectedPhotos.add(file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public void scanPhotos() {
        MediaScannerConnection.scanFile(context, selectedPhotos.toArray(new String[0]), null, null);
    }
}
