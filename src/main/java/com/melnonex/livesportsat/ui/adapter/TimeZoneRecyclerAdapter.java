/*
 * Shows a list of TimeZone objects as TimeZoneItemView rows built in code. Each bind hands the
 * time zone at that position to its row, and the row count is the list size.
 */
package com.melnonex.livesportsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melnonex.livesportsat.data.model.TimeZone;
import com.melnonex.livesportsat.ui.view.TimeZoneItemView;

import java.util.List;

public class TimeZoneRecyclerAdapter extends RecyclerView.Adapter<TimeZoneRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, so rows and count follow the caller's list.
     */
    private List<TimeZone> mTimeZoneList;
    private int lastPosition;

    public TimeZoneRecyclerAdapter(List<TimeZone> data) {
        mTimeZoneList = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimeZoneItemView timeZoneItemView = new TimeZoneItemView(parent.getContext());
        ViewHolder vh = new ViewHolder(timeZoneItemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Recycled rows are overwritten here, so updateData must set every field the row shows.
        TimeZone timeZone = mTimeZoneList.get(position);
        TimeZoneItemView timeZoneItemView = (TimeZoneItemView) holder.itemView;
        timeZoneItemView.updateData(timeZone);
    }

    @Override
    public int getItemCount() {
        return mTimeZoneList.size();
    }
}
