package app.util;

import android.Manifest;

/**
 * Storage permissions asked for before a photo picker opens.
 */
public class PermissionStrings {
    /**
     * Both permissions are asked for in one request, read first and then write.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
