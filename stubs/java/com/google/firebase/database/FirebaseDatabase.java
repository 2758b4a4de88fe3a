/*
 * Stand-in for the Firebase Realtime Database client (not served here, and its server can't be had):
 * one tree in memory per process, of Strings, numbers, booleans and maps. Listeners are called on the
 * main thread, posted after the call that registered them or the write that changed their data.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final List<Listener> listeners = new ArrayList<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        // Keys are not checked here; Firebase throws DatabaseException for paths holding '.', '#',
        // '$', '[' or ']'.
        return getReference().child(path);
    }

    synchronized void write(String path, Object value) {
        // A List or other object is stored as given, not split into child keys as Firebase does
        // with lists and beans.
        root = put(root, keys(path), 0, copy(value));
        String written = slash(path);
        for (Listener listener : listeners) {
            String heard = slash(listener.query.path);
            if (written.startsWith(heard) || heard.startsWith(written)) {
                post(listener);
            }
        }
    }

    synchronized void listen(Listener listener) {
        if (listener.keep) {
            listeners.add(listener);
        }
        post(listener);
    }

    synchronized void remove(Object callback) {
        // Drops the callback from every query it was added to, whereas Firebase removes it only
        // from the query it is called on.
        listeners.removeIf(listener -> listener.value == callback || listener.child == callback);
    }

    private void post(Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(listener));
    }

    private void deliver(Listener listener) {
        DataSnapshot now;
        synchronized (this) {
            if (listener.keep && !listeners.contains(listener)) {
                return;
            }
            now = new DataSnapshot(listener.query.path, copy(read(root, keys(listener.query.path))));
        }
        if (listener.value != null) {
            listener.value.onDataChange(now);
            return;
        }
        // replays the difference to what this listener was last shown, in the query's order
        Map<String, DataSnapshot> shown = new LinkedHashMap<>();
        List<String> order = new ArrayList<>();
        for (DataSnapshot old : listener.shown.values()) {
            if (now.hasChild(old.getKey())) {
                order.add(old.getKey());
            } else {
                listener.child.onChildRemoved(old);
            }
        }
        String previous = null;
        for (DataSnapshot child : now.children(listener.query.orderBy)) {
            String key = child.getKey();
            int at = order.indexOf(key);
            if (at < 0) {
                order.add(shown.size(), key);
                listener.child.onChildAdded(child, previous);
            } else {
                if (!Objects.equals(child.getValue(), listener.shown.get(key).getValue())) {
                    listener.child.onChildChanged(child, previous);
                }
                if (at != shown.size()) {
                    order.add(shown.size(), order.remove(at));
                    listener.child.onChildMoved(child, previous);
                }
            }
            shown.put(key, child);
            previous = key;
        }
        listener.shown = shown;
    }

    private static String slash(String path) {
        return path.isEmpty() ? "/" : "/" + path + "/";
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static Object read(Object node, String[] keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    static class Listener {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean keep;
        Map<String, DataSnapshot> shown = new LinkedHashMap<>();

        Listener(Query query, ValueEventListener value, ChildEventListener child, boolean keep) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.keep = keep;
        }
    }
}
