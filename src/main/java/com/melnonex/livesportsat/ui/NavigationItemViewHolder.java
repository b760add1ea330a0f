/*
 * Finds the title and icon views once in the constructor and fills them for each entry in bind;
 * the position argument is not used.
 */
package com.melnonex.livesportsat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.NavigationItem;
import com.squareup.picasso.Picasso;

/**
 * Drawer entry row of navigation_item_child_view: the entry's name and, when it has one, its icon.
 */
public class NavigationItemViewHolder extends ChildViewHolder {

    private TextView mTitle;
    private ImageView mIcon;

    public NavigationItemViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.navigation_item_view_title);
        mIcon = (ImageView) itemView.findViewById(R.id.navigation_item_view_icon);
    }

    public void bind(NavigationItem navigationItem, int position) {
        mTitle.setText(navigationItem.getName());
        // A null image skips the load; otherwise Picasso fetches the icon from the address as
        // given and sets it once it loads.
        if (navigationItem.getImage() != null)
            Picasso.with(itemView.getContext()).load(navigationItem.getImage()).into(mIcon);
    }
}
