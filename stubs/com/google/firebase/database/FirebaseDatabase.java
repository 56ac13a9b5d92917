// Stand-in for the Firebase class FirebaseDatabase (reads a local JSON file, not the real service).
package com.google.firebase.database;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The whole tree is the JSON file {@value #FILE_NAME} in the application's files directory; a
 * missing or empty file is an empty tree. The file is read again for each listener registered.
 */
public class FirebaseDatabase {
    static final String FILE_NAME = "firebase-database.json";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike Firebase, whose getInstance throws
     * IllegalStateException without one.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to a slash-separated path into the tree; "" or "/" is the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /**
     * Reads and parses the database file. Returns the root value: a JSONObject, a JSONArray, a
     * String, a Number, a Boolean, or null for an empty tree.
     */
    static Object readTree() throws IOException, JSONException {
        Context context = applicationContext();
        if (context == null) {
            throw new IOException("no application context to find the files directory in");
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        String text = readFile(file).trim();
        if (text.isEmpty()) {
            return null;
        }
        Object tree = new JSONTokener(text).nextValue();
        return tree == JSONObject.NULL ? null : tree;
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The running application, found without help from app code; null outside an app process. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
