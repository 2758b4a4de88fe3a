/* Stand-in for the Firebase Realtime Database client's DataSnapshot: see FirebaseDatabase. */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public String getKey() {
        return getRef().getKey();
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        DatabaseReference ref = getRef().child(path);
        return new DataSnapshot(ref.path, FirebaseDatabase.read(value, FirebaseDatabase.keys(path)));
    }

    public Iterable<DataSnapshot> getChildren() {
        return children(null);
    }

    // ordered by key, or by the value of the child orderBy: those without it first, ties by key
    List<DataSnapshot> children(String orderBy) {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Keys follow TreeMap string order, so 10 precedes 9; Firebase sorts integer-like keys
            // first, numerically.
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        if (orderBy != null) {
            children.sort(Comparator.comparing(child -> child.child(orderBy).value, DataSnapshot::compare));
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    public Object getValue() {
        // Gives the value as written, so an Integer stays one; Firebase returns only Long, Double,
        // Boolean, String, Map or List.
        return value;
    }

    public <T> T getValue(Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
