/*
 * Stand-in for the Realtime Database client's Query (stubs/, not the real library): ordering by
 * key, and value listeners answered once on the main thread; a listener removed before its
 * answer gets none.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {

    /** The listeners whose answer is posted but not yet given. */
    private static final List<ValueEventListener> sPending = new ArrayList<>();

    final String mPath;

    Query(String path) {
        mPath = path.replaceAll("^/+|/+$", "");
    }

    /** Keys are the one order this stand-in serves, so this query is already ordered by key. */
    public Query orderByKey() {
        return this;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object tree = FirebaseDatabase.readTree();
        final DataSnapshot snapshot;
        if (mPath.equals(".info/connected")) {
            snapshot = new DataSnapshot("connected", tree != null);
        } else if (tree == null) {
            return listener;
        } else {
            snapshot = new DataSnapshot(null, tree).child(mPath);
        }
        sPending.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sPending.remove(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        sPending.removeAll(Collections.singleton(listener));
    }
}
