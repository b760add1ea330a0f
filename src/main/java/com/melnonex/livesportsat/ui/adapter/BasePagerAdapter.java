package com.melnonex.livesportsat.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the fragments added, titled from the title list in the same order.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages appear in the order added.
     */
    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    /**
     * Titles must match the added fragments index by index; with none set, getPageTitle throws for
     * every page.
     */
    public void setTitleList(List<String> titleList) {
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * One id per fragment, so a new adapter on the same pager shows its own pages rather than
     * those left by the one before.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragmentList.get(position));
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
