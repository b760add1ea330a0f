/*
 * Stand-in for the Realtime Database client's Query (stubs/, not the real library): ordering by
 * key, startAt and limitToFirst on keys, and value listeners answered on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Query {

    final String mPath;
    private final String mStartAt;
    private final int mLimit;

    Query(String path, String startAt, int limit) {
        mPath = path.replaceAll("^/+|/+$", "");
        mStartAt = startAt;
        mLimit = limit;
    }

    /** Keys are the one order this stand-in serves, so this query is already ordered by key. */
    public Query orderByKey() {
        return this;
    }

    public Query startAt(String key) {
        return new Query(mPath, key, mLimit);
    }

    public Query limitToFirst(int limit) {
        return new Query(mPath, mStartAt, limit);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object tree = FirebaseDatabase.readTree();
        final DataSnapshot snapshot;
        if (mPath.equals(".info/connected")) {
            snapshot = new DataSnapshot("connected", tree != null);
        } else if (tree == null) {
            return listener;
        } else {
            DataSnapshot node = new DataSnapshot(null, tree).child(mPath);
            snapshot = new DataSnapshot(node.getKey(), select(node.getValue()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    @SuppressWarnings("unchecked")
    private Object select(Object value) {
        if (!(value instanceof SortedMap)) {
            return value;
        }
        SortedMap<String, Object> children = (SortedMap<String, Object>) value;
        if (mStartAt != null) {
            children = children.tailMap(mStartAt);
        }
        Map<String, Object> selected = new TreeMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            if (selected.size() == mLimit) {
                break;
            }
            selected.put(entry.getKey(), entry.getValue());
        }
        return selected.isEmpty() ? null : selected;
    }
}
