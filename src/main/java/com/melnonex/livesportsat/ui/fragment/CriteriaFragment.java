/*
 * Dialog that lets the user pick filter criteria for a list of games: satellites, encryptions and
 * countries, one tab each. The game list arrives through the arguments bundle, and the three
 * option lists are derived from it. Each tab is a MultipleChoiceFragment in a ViewPager linked to
 * a SmartTabLayout. Pressing the validate button collects the selections of the three child
 * fragments and hands them to the ChoiceListener set by the caller.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.ui.adapter.BasePagerAdapter;
import com.melnonex.livesportsat.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import mehdi.sakout.fancybuttons.FancyButton;

public class CriteriaFragment extends DialogFragment {

    private FancyButton mButton;
    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    /**
     * Read from the arguments in initExtra and used only to build the option lists.
     */
    private ArrayList<Game> mGameList;
    private ChoiceListener mChoiceListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_choice, container, false);

        // Order matters: initData needs mGameList from initExtra and the views found by initView,
        // and initEvent needs the button.
        initExtra();
        initView(view);
        initEvent();
        initData();

        return view;
    }

    private void initView(View view) {
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mButton = (FancyButton) view.findViewById(R.id.choice_validate);
        // With three tabs, a limit of 3 keeps every page's fragment alive, so the validate handler
        // can read all three selections even after the user has left a tab.
        viewPager.setOffscreenPageLimit(3);
    }

    public static CriteriaFragment newInstance(ArrayList<Game> gameList) {
        Bundle args = new Bundle();
        // Stored under the key that initExtra reads back. The ArrayList is serializable, and the
        // games inside must be too when the bundle is saved.
        args.putSerializable("games", gameList);

        CriteriaFragment fragment = new CriteriaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initExtra() {
        mGameList = (ArrayList<Game>) getArguments().getSerializable("games");
    }

    private void initEvent() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the child fragment manager lists the pages in the order they were added:
                // satellite, encryption, country. Any exception from the lookup, a cast or the
                // callback, including when no listener was set, is caught and the click does
                // nothing.
                List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                try {
                    MultipleChoiceFragment satelliteMultipleChoiceFragment = (MultipleChoiceFragment) fragmentList.get(0);
                    MultipleChoiceFragment encryptionMultipleChoiceFragment = (MultipleChoiceFragment) fragmentList.get(1);
                    MultipleChoiceFragment countryMultipleChoiceFragment = (MultipleChoiceFragment) fragmentList.get(2);
                    mChoiceListener.onValidate(satelliteMultipleChoiceFragment.getSelectedItemList(),
                            encryptionMultipleChoiceFragment.getSelectedItemList(),
                            countryMultipleChoiceFragment.getSelectedItemList());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Tapping outside the dialog dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initData() {
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        List<String> titleList = new ArrayList<>();
        // Titles are added in the same order as the fragments below, so each tab label matches its
        // page.
        titleList.add("Satellite");
        titleList.add("Encryption");
        titleList.add("Country");
        basePagerAdapter.setTitleList(titleList);
        SortedSet<String> encryptionList = CollectionsUtil.filterEncrypionList(mGameList);
        SortedSet<String> satelliteList = CollectionsUtil.filterSatelliteList(mGameList);
        SortedSet<String> countryList = CollectionsUtil.filterCountryList(mGameList);
        // Each SortedSet is copied into a list, so the options appear without duplicates and in
        // the set's order. The second argument runs 0, 1, 2 in title order.
        basePagerAdapter.addFragment(MultipleChoiceFragment.newInstance(new ArrayList<>(satelliteList), 0));
        basePagerAdapter.addFragment(MultipleChoiceFragment.newInstance(new ArrayList<>(encryptionList), 1));
        basePagerAdapter.addFragment(MultipleChoiceFragment.newInstance(new ArrayList<>(countryList), 2));
        viewPager.setAdapter(basePagerAdapter);
        viewPagerTab.setViewPager(viewPager);
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        mChoiceListener = choiceListener;
    }


    public interface ChoiceListener {
        void onValidate(List<String> satellites, List<String> encrypts, List<String> countries);
    }
}
