// Stand-in for the Firebase interface ValueEventListener (callbacks of the local JSON database).
package com.google.firebase.database;

public interface ValueEventListener {
    /** Receives the data at the reference's path; the snapshot does not exist if nothing is there. */
    void onDataChange(DataSnapshot snapshot);

    /** Receives the reason the data could not be read (no application, unreadable or invalid file). */
    void onCancelled(DatabaseError error);
}
