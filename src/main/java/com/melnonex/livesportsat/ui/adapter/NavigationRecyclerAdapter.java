/*
 * Shows the navigation drawer's items as NavigationItemView rows built in code, each given the
 * constructor's listener when it is created. getItemViewType decides what onCreateViewHolder
 * builds. onBindViewHolder then copies the NavigationItem at that position into the row.
 */
package com.melnonex.livesportsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.NavigationItem;
import com.melnonex.livesportsat.ui.view.drawer.NavigationItemView;

import java.util.List;

public class NavigationRecyclerAdapter extends RecyclerView.Adapter<NavigationRecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * View type codes compared in onCreateViewHolder; HEADER_VIEW yields an ImageView with the
     * logo stretched to fill its bounds.
     */
    private static final int HEADER_VIEW = 0;
    private static final int ITEM_VIEW = 1;

    private List<NavigationItem> mNavigationItemList;
    private NavigationItemView.NavigationItemListener mNavigationItemListener;

    public NavigationRecyclerAdapter(List<NavigationItem> data, NavigationItemView.NavigationItemListener navigationItemListener) {
        mNavigationItemList = data;
        mNavigationItemListener = navigationItemListener;
    }

    /**
     * Returns ITEM_VIEW for every position, so each holder wraps a NavigationItemView.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        if(viewType == HEADER_VIEW) {
            ImageView drawerHeaderView = new ImageView(parent.getContext());
            drawerHeaderView.setImageResource(R.drawable.logo);
            drawerHeaderView.setScaleType(ImageView.ScaleType.FIT_XY);

            vh = new ViewHolder(drawerHeaderView);

        } else {
            NavigationItemView navigationItemView = new NavigationItemView(parent.getContext());
            // Attached once at creation rather than on bind, because the same listener serves
            // every row.
            navigationItemView.setNavigationItemListener(mNavigationItemListener);
            vh = new ViewHolder(navigationItemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The cast holds because every holder comes from the ITEM_VIEW branch; list positions map
        // one to one to rows.
        NavigationItemView navigationItemView = (NavigationItemView) holder.itemView;

        NavigationItem navigationItem = mNavigationItemList.get(position);

        navigationItemView.updateView(navigationItem);

    }

    @Override
    public int getItemCount() {
        return mNavigationItemList.size();
    }
}
