package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** A path in the stand-in's tree (see FirebaseDatabase). */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        // The key stays one segment here, unlike Firebase, which splits a key containing slashes
        // into nested children.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the value at this path, creating the nodes above it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            // Null stays stored as an entry, unlike Firebase, where setValue(null) deletes the
            // path; other objects are stored unconverted.
            node.put(path[path.length - 1], copy(value));
        }
    }

    /**
     * Answers on the main thread once this call has returned, with the value found then, unless
     * the listener is removed before.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.pending.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (database.pending.remove(listener)) {
                listener.onDataChange(snapshot());
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        database.pending.remove(listener);
    }

    private DataSnapshot snapshot() {
        synchronized (database) {
            Object value = database.root;
            for (String key : path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            return new DataSnapshot(path.length == 0 ? null : path[path.length - 1], copy(value));
        }
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return node;
    }
}
