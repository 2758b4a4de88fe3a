/* Stand-in for the Firebase Realtime Database client's Query: see FirebaseDatabase. */
package com.google.firebase.database;

public class Query {

    final String path;
    final String orderBy;

    Query(String path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String key) {
        // A second orderBy call simply replaces the first here, whereas Firebase throws
        // IllegalArgumentException on combining orderBy calls.
        return new Query(path, key);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(new FirebaseDatabase.Listener(this, listener, null, true));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(new FirebaseDatabase.Listener(this, listener, null, false));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().listen(new FirebaseDatabase.Listener(this, null, listener, true));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().remove(listener);
    }
}
