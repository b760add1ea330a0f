/*
 * A drawer row that shows a NavigationItem's name and image and reports taps, with the item's
 * position, to a registered listener. Each constructor inflates the child layout into this
 * LinearLayout and makes the view its own click listener. Callers must call updateView and
 * setNavigationItemListener before the row can be tapped or getTitle called, because onClick and
 * getTitle read both fields without null checks.
 */
package com.melnonex.livesportsat.ui.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.NavigationItem;
import com.squareup.picasso.Picasso;

public class NavigationItemView extends LinearLayout implements View.OnClickListener {


    private TextView mNavigationItemViewTitle;
    private ImageView mNavigationItemViewIcon;

    private NavigationItem mNavigationItem;
    private NavigationItemListener navigationItemListener;

    public NavigationItemView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    public NavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public NavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.navigation_item_child_view, this);
        mNavigationItemViewTitle = (TextView) findViewById(R.id.navigation_item_view_title);
        mNavigationItemViewIcon = (ImageView) findViewById(R.id.navigation_item_view_icon);
    }

    public void updateView(NavigationItem navigationItem) {
        this.mNavigationItem = navigationItem;
        mNavigationItemViewTitle.setText(navigationItem.getName());
        // With no image the icon is left as it was, so it keeps whatever it showed before this
        // call.
        if (navigationItem.getImage() != null)
            Picasso.with(getContext()).load(navigationItem.getImage()).into(mNavigationItemViewIcon);

    }

    private void initEvent() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position reported is the one stored on the item, not this view's index within its
        // parent.
        int position = mNavigationItem.getPosition();
        navigationItemListener.onClick(this, position);
    }

    public void setNavigationItemListener(NavigationItemListener navigationItemListener) {
        this.navigationItemListener = navigationItemListener;
    }

    public String getTitle() {
        return mNavigationItem.getName();
    }

    public interface NavigationItemListener {
        void onClick(NavigationItemView navigationItemView, int position);
    }
}
