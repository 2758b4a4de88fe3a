/* Stand-in for the Firebase Realtime Database client's DatabaseError: see FirebaseDatabase. */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
