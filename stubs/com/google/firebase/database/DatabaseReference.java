// Stand-in for the Firebase class DatabaseReference (a path into the local JSON database file).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.IOException;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path == null ? "" : path;
    }

    /**
     * Reads the file now and posts the snapshot at this path (or the read error) to the main
     * looper. Nothing writes to the database through these stand-ins, so no later change is ever
     * delivered. Returns the listener, as the real method does.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        try {
            snapshot = new DataSnapshot(FirebaseDatabase.readTree()).child(path);
        } catch (IOException e) {
            error = new DatabaseError("Could not read " + FirebaseDatabase.FILE_NAME, String.valueOf(e));
        } catch (JSONException e) {
            error = new DatabaseError("Invalid JSON in " + FirebaseDatabase.FILE_NAME, String.valueOf(e));
        }
        final DataSnapshot result = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(result);
                }
            }
        });
        return listener;
    }
}
