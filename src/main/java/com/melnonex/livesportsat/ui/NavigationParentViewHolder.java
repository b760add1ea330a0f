/*
 * Shows a drawer group's name; expanding and collapsing on tap come from the ParentViewHolder
 * base.
 */
package com.melnonex.livesportsat.ui;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.melnonex.livesportsat.data.model.NavigationParentItem;

/**
 * Drawer group row; a tap expands or collapses the group.
 */
public class NavigationParentViewHolder extends ParentViewHolder {

    public NavigationParentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's root view is cast to TextView, so the group layout must be a single TextView.
     */
    public void bind(NavigationParentItem navigationParentItem, int position) {
        ((TextView) itemView).setText(navigationParentItem.getName());
    }
}
