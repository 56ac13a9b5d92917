// Stand-in for the Firebase class DatabaseReference (a path into the local JSON database file).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DatabaseReference {
    /** The value listeners attached to each path and not removed yet. */
    private static final Map<String, Set<ValueEventListener>> attached = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path == null ? "" : path;
    }

    /**
     * Reads the file now and posts the snapshot at this path (or the read error) to the main
     * looper, unless the listener is removed first. Nothing writes to the database through these
     * stand-ins, so no later change is ever delivered. Returns the listener, as the real method
     * does.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners().add(listener);
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        try {
            snapshot = new DataSnapshot(FirebaseDatabase.readTree()).child(path);
        } catch (IOException e) {
            // Read and parse failures reach onCancelled; real Firebase uses it for server-side
            // failures such as denied permission.
            error = new DatabaseError("Could not read " + FirebaseDatabase.FILE_NAME, String.valueOf(e));
        } catch (JSONException e) {
            error = new DatabaseError("Invalid JSON in " + FirebaseDatabase.FILE_NAME, String.valueOf(e));
        }
        final DataSnapshot result = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners().contains(listener)) {
                    return;
                }
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(result);
                }
            }
        });
        return listener;
    }

    /** Detaches the listener from this path: it is told of nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        listeners().remove(listener);
    }

    private Set<ValueEventListener> listeners() {
        Set<ValueEventListener> set = attached.get(path);
        if (set == null) {
            set = new HashSet<>();
            attached.put(path, set);
        }
        return set;
    }
}
