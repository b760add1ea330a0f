/*
 * Pairs a group name with the drawer entries that the expandable list shows beneath it.
 */
package com.melnonex.livesportsat.data.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * A drawer group holding its NavigationItem entries; groups start expanded.
 */
public class NavigationParentItem implements ParentListItem {
    private String name;
    private List<NavigationItem> navigationItemList;

    public NavigationParentItem(String name, List<NavigationItem> navigationItemList) {
        this.name = name;
        this.navigationItemList = navigationItemList;
    }

    public String getName() {
        return name;
    }

    @Override
    public List<NavigationItem> getChildItemList() {
        // Returns the very list given to the constructor, so the entries the drawer shows are the
        // caller's list.
        return navigationItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }
}
