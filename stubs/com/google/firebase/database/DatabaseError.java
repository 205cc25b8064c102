// Stand-in for Firebase Realtime Database (not served by any registry here): why a node could not be
// read from the local catalog file.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;
    private final Throwable cause;

    DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, cause);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
