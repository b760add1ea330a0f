/*
 * Feeds a two-level navigation list to the expandable RecyclerView adapter from the bignerdranch
 * library. Parent rows and child rows are inflated from their own layouts and filled by their view
 * holders. The library decides which rows are visible and calls the parent or child create and
 * bind methods accordingly. A click on a child row is forwarded, with the clicked NavigationItem,
 * to the listener given to the constructor; parent rows get no click handler here.
 */
package com.melnonex.livesportsat.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.NavigationItem;
import com.melnonex.livesportsat.data.model.NavigationParentItem;
import com.melnonex.livesportsat.ui.NavigationItemViewHolder;
import com.melnonex.livesportsat.ui.NavigationParentViewHolder;

import java.util.List;

public class MyAdapter extends ExpandableRecyclerAdapter<NavigationParentViewHolder, NavigationItemViewHolder> {
    private LayoutInflater mInflater;
    private final ExpandableRecyclerViewListener mExpandableRecyclerViewListener;

    /**
     * Parent items must be NavigationParentItem instances whose children are NavigationItem
     * instances, since both bind methods cast to those types.
     */
    public MyAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, ExpandableRecyclerViewListener expandableRecyclerViewListener) {
        super(parentItemList);
        mInflater = LayoutInflater.from(context);
        this.mExpandableRecyclerViewListener = expandableRecyclerViewListener;
    }

    public interface ExpandableRecyclerViewListener {
        void onItemClick(NavigationItem navigationItem);
    }


    @Override
    public NavigationParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Passing the parent with false lets the layout's params fit the list without attaching
        // the view, which RecyclerView adds itself.
        View parentView = mInflater.inflate(R.layout.navigation_parent_item_view, parentViewGroup, false);
        return new NavigationParentViewHolder(parentView);
    }

    @Override
    public NavigationItemViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View childView = mInflater.inflate(R.layout.navigation_item_child_view, childViewGroup, false);
        return new NavigationItemViewHolder(childView);
    }

    @Override
    public void onBindParentViewHolder(NavigationParentViewHolder navigationParentViewHolder, int position, ParentListItem parentListItem) {
        NavigationParentItem navigationParentItem = (NavigationParentItem) parentListItem;
        navigationParentViewHolder.bind(navigationParentItem, position);
    }

    @Override
    public void onBindChildViewHolder(NavigationItemViewHolder navigationItemViewHolder, int position, Object childListItem) {
        final NavigationItem navigationItem = (NavigationItem) childListItem;
        navigationItemViewHolder.bind(navigationItem, position);
        // Set on every bind so a recycled row reports the item it now shows rather than the one it
        // was first bound to.
        navigationItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandableRecyclerViewListener.onItemClick(navigationItem);
            }
        });
    }

}
