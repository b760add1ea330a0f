/*
 * Keeps a list of models that a database value listener rebuilds on every change of the query, and
 * serves that list to a list view. getCount and getItem read the list, and getView inflates or
 * reuses a row and hands it, with its model, to the subclass's populateView.
 */
package com.melnonex.livesportsat.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per child of the query, each child mapped to the model class and shown in the given
 * layout by populateView; the list follows the query's changes.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {

    private Class<T> mModelClass;
    private int mLayout;
    private LayoutInflater mInflater;
    /**
     * Empty until the first snapshot arrives, so the list shows no rows before then.
     */
    private List<T> mModels = new ArrayList<>();

    public FirebaseListAdapter(Query ref, Class<T> modelClass, int layout, Activity activity) {
        mModelClass = modelClass;
        mLayout = layout;
        mInflater = activity.getLayoutInflater();
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first stops a child removed from the database from lingering; the list
                // is rebuilt whole, in the children's order, rather than patched.
                mModels.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    mModels.add(snapshot.getValue(mModelClass));
                }
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public T getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the model when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back as it was last filled, so populateView must set every field it
        // shows.
        View view = convertView != null ? convertView : mInflater.inflate(mLayout, parent, false);
        populateView(view, getItem(position));
        return view;
    }

    protected abstract void populateView(View view, T model);
}
