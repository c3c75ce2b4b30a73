package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * Stand-in for Firebase Realtime Database, whose server can't be had here: one tree held in
 * memory. The first use loads the question bank that ships with the app (database.json, in the
 * shape of a database export) as the server's contents; what the app writes stays until the
 * process ends.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root;
    /** Single-value listeners not yet answered. */
    final Set<ValueEventListener> pending = new HashSet<>();

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static Map<String, Object> load() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return toTree(new JSONObject(json));
        } catch (Exception e) {
            throw new IllegalStateException("database.json can't be read", e);
        }
    }

    /** JSON objects become nodes, arrays nodes keyed "0", "1"..., like an import does. */
    static Map<String, Object> toTree(Object json) throws Exception {
        Map<String, Object> node = new LinkedHashMap<>();
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                node.put(String.valueOf(i), value(array.get(i)));
            }
        } else {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, value(object.get(key)));
            }
        }
        return node;
    }

    private static Object value(Object json) throws Exception {
        return json instanceof JSONObject || json instanceof JSONArray ? toTree(json) : json;
    }
}
