// Stand-in for the Firebase class DatabaseError (why the local JSON database could not be read).
package com.google.firebase.database;

/**
 * Has no getCode(), unlike real Firebase.
 */
public class DatabaseError {
    private final String message;
    private final String details;

    DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    /** The underlying cause, such as the file path and the parser's complaint; never null. */
    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
