/*
 * Lists strings as ChoiceItemView rows and gathers the ones the user checks into one set owned by
 * the adapter. Every row gets the same set and a listener that adds or removes its value. So
 * getCheckedString covers all rows, including ones scrolled off screen and recycled.
 */
package com.melnonex.livesportsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melnonex.livesportsat.ui.view.ChoiceItemView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipleChoiceRecyclerAdapter extends RecyclerView.Adapter<MultipleChoiceRecyclerAdapter.ViewHolder> {

    private List<String> mStringList;
    /**
     * Passed unchanged to every row's updateData; its meaning is left to ChoiceItemView.
     */
    private final int mPos;
    private Set<String> mCheckedString = new HashSet<>();

    public MultipleChoiceRecyclerAdapter(List<String> data, int pos) {
        mStringList = data;
        mPos = pos;
        mCheckedString = new HashSet<>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public MultipleChoiceRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChoiceItemView choiceItemView = new ChoiceItemView(parent.getContext());
        ViewHolder vh = new ViewHolder(choiceItemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String item = mStringList.get(position);
        ChoiceItemView choiceItemView = (ChoiceItemView) holder.itemView;
        // Replaced on every bind so a recycled row reports to this adapter's set. Because it is a
        // set, checking the same value twice keeps one copy.
        choiceItemView.setCheckListener(new ChoiceItemView.CheckListener() {
            @Override
            public void onChecked(String value) {
                mCheckedString.add(value);
            }

            @Override
            public void onUncheked(String value) {
                mCheckedString.remove(value);
            }
        });
        choiceItemView.updateData(item, mPos, mCheckedString);
    }

    @Override
    public int getItemCount() {
        return mStringList.size();
    }

    /**
     * Returns the live set, not a copy, so later checks and unchecks still change what the caller
     * holds.
     */
    public Set<String> getCheckedString() {
        return mCheckedString;
    }
}
