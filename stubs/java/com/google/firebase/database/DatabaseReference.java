/* Stand-in for the Firebase Realtime Database client's DatabaseReference: see FirebaseDatabase. */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    private static long lastPushId;

    DatabaseReference(String path) {
        super(path, null);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference((path + "/" + child).replaceAll("^/+|/+$", ""));
    }

    // a new unique key that sorts by creation
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
            return child(String.format("-%017d", lastPushId));
        }
    }

    public void setValue(Object value) {
        FirebaseDatabase.getInstance().write(path, value);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
