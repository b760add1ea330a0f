/*
 * On a first run onCreate shows the three-page onboarding pager instead of the main layout; its
 * done button saves the intro as done and restarts the activity, which then takes the normal path.
 * The normal path sets up the toolbar, drawer toggle and expandable drawer list, and on a fresh
 * start opens the games screen if a time zone is saved, else the time-zone screen. onItemClick,
 * called by the drawer adapter and by onCreate, maps an entry's code to a fragment, retitles the
 * toolbar and swaps the fragment into the content frame.
 */
package com.melnonex.livesportsat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.chat.ChatListAdapter;
import com.melnonex.livesportsat.data.model.NavigationItem;
import com.melnonex.livesportsat.data.model.NavigationParentItem;
import com.melnonex.livesportsat.ui.adapter.BasePagerAdapter;
import com.melnonex.livesportsat.ui.adapter.MyAdapter;
import com.melnonex.livesportsat.ui.fragment.CriteriaFragment;
import com.melnonex.livesportsat.ui.fragment.FirstOnboadingFragment;
import com.melnonex.livesportsat.ui.fragment.GameTabFragment;
import com.melnonex.livesportsat.ui.fragment.OnBoardingListener;
import com.melnonex.livesportsat.ui.fragment.SecondOnboadingFragment;
import com.melnonex.livesportsat.ui.fragment.SettingFragment;
import com.melnonex.livesportsat.ui.fragment.ThirdOnboadingFragment;
import com.melnonex.livesportsat.ui.fragment.TimeZoneFragment;
import com.melnonex.livesportsat.util.AppIntroUtil;
import com.melnonex.livesportsat.util.MyDatabaseUtil;
import com.melnonex.livesportsat.util.TimeZoneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The start: the onboarding on a first run, then the time-zone choice, then the games; the drawer
 * opens every screen.
 */
public class MainActivity extends AppCompatActivity implements MyAdapter.ExpandableRecyclerViewListener {

    /**
     * The database node that holds the games, by day.
     */
    private static final String GAMES_NODE = "football";
    /**
     * Screen codes carried in each NavigationItem's position and switched on in onItemClick; they
     * are not places in the drawer list.
     */
    private static final int GAMES = 0;
    private static final int REMINDERS = 1;
    private static final int CHAT = 2;
    private static final int TIME_ZONE = 3;
    private static final int SETTINGS = 4;

    /**
     * Fields, so onCreate can open these two screens with the same entries the drawer lists.
     */
    private NavigationItem mGamesItem = new NavigationItem("Football", null, GAMES);
    private NavigationItem mTimeZoneItem = new NavigationItem("Time zone", null, TIME_ZONE);
    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppIntroUtil.isAppIntroDone(this)) {
            initIntro();
            // Returning here skips initView, so the toolbar and drawer fields stay null while the
            // intro shows.
            return;
        }
        setContentView(R.layout.activity_main);
        initView();
        // Only on a fresh start: after a recreation the fragment manager restores the shown
        // screen, and opening one here would replace it.
        if (savedInstanceState == null) {
            onItemClick(TimeZoneUtil.isTimeZoneDone(this) ? mGamesItem : mTimeZoneItem);
        }
    }

    private void initIntro() {
        setContentView(R.layout.activity_intro);
        final BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        basePagerAdapter.addFragment(new FirstOnboadingFragment());
        basePagerAdapter.addFragment(new SecondOnboadingFragment());
        basePagerAdapter.addFragment(new ThirdOnboadingFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.intro_pager);
        viewPager.setAdapter(basePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page comes from the adapter's own list and is cast to OnBoardingListener, so
                // every onboarding page must implement it; the animation runs each time a page is
                // selected.
                Fragment page = basePagerAdapter.getItem(position);
                ((OnBoardingListener) page).animateView(page.getView());
            }
        });
        findViewById(R.id.intro_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppIntroUtil.saveAppIntroSetting(MainActivity.this, true);
                // Restarting gives a fresh onCreate, which now finds the intro done and builds the
                // main layout.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.main);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu item leads to the filter, whichever one was tapped.
                showCriteria();
                return true;
            }
        });
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Three groups in a fixed order: games and reminders, then chat, then time zone and
        // settings.
        List<NavigationParentItem> parentItemList = Arrays.asList(
                new NavigationParentItem("Games", Arrays.asList(mGamesItem, new NavigationItem("My reminders", null, REMINDERS))),
                new NavigationParentItem("Community", Arrays.asList(new NavigationItem("Chat", null, CHAT))),
                new NavigationParentItem("Options", Arrays.asList(mTimeZoneItem, new NavigationItem("Settings", null, SETTINGS))));
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the listener, so a tap on an entry comes back to onItemClick.
        drawerList.setAdapter(new MyAdapter(this, parentItemList, this));
    }

    @Override
    public void onItemClick(NavigationItem navigationItem) {
        Fragment fragment;
        switch (navigationItem.getPosition()) {
            case REMINDERS:
                fragment = GameTabFragment.newInstance(null, navigationItem.getName(), true);
                break;
            case CHAT:
                ListFragment chatFragment = new ListFragment();
                // The chat screen is a plain ListFragment fed by ChatListAdapter on the database's
                // chat node, and a new adapter is made on each open.
                chatFragment.setListAdapter(new ChatListAdapter(MyDatabaseUtil.getDatabase().getReference("chat"), this, R.layout.chat_item));
                fragment = chatFragment;
                break;
            case TIME_ZONE:
                fragment = new TimeZoneFragment();
                break;
            case SETTINGS:
                fragment = new SettingFragment();
                break;
            // GAMES and any code not listed above land here and open the games of GAMES_NODE.
            default:
                fragment = GameTabFragment.newInstance(GAMES_NODE, navigationItem.getName(), false);
        }
        mToolbar.setTitle(navigationItem.getName());
        // The filter shows only on the games screen, since showCriteria casts the content fragment
        // to GameTabFragment.
        mToolbar.getMenu().findItem(R.id.action_filter).setVisible(navigationItem.getPosition() == GAMES);
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        mDrawerLayout.closeDrawers();
    }

    /**
     * Opens the filter for all the games loaded; validating filters the games screen's days.
     */
    private void showCriteria() {
        // Relies on the filter action being visible only while the games screen is shown; any
        // other fragment here would fail this cast.
        final GameTabFragment gameTabFragment = (GameTabFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        final CriteriaFragment criteriaFragment = CriteriaFragment.newInstance(gameTabFragment.getAllGameList());
        criteriaFragment.setChoiceListener(new CriteriaFragment.ChoiceListener() {
            @Override
            public void onValidate(List<String> satellites, List<String> encrypts, List<String> countries) {
                gameTabFragment.filterContent(satellites, encrypts, countries);
                // Dismissed from the listener, once the filter has been applied to the screen.
                criteriaFragment.dismiss();
            }
        });
        criteriaFragment.show(getSupportFragmentManager(), null);
    }
}
