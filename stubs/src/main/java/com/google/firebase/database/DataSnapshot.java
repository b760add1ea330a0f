/*
 * Stand-in for the Realtime Database client's DataSnapshot (stubs/, not the real library): an
 * immutable copy of one location's value; mapping to a class is handed to Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String mKey;
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    /** Map, List, Long, Double, Boolean or String; null where nothing is stored. */
    public Object getValue() {
        return mValue;
    }

    public <T> T getValue(Class<T> valueType) {
        Gson gson = new Gson();
        // Gson fills fields only. The real client also maps through getters and setters, so a
        // class may fill differently here.
        return mValue == null ? null : gson.fromJson(gson.toJsonTree(mValue), valueType);
    }

    /** A missing child gives a snapshot whose value is null. */
    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                snapshot = new DataSnapshot(key, childValue(snapshot.mValue, key));
            }
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) mValue).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        } else if (mValue instanceof List) {
            List<?> list = (List<?>) mValue;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
                }
            }
        }
        return children;
    }

    private static Object childValue(Object value, String key) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).get(key);
        }
        if (value instanceof List && key.matches("\\d+")) {
            List<?> list = (List<?>) value;
            int index = Integer.parseInt(key);
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }
}
