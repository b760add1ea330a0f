/*
 * Shows games in tabs, one page per day, either from saved reminders (cache mode) or live from the
 * Firebase Realtime Database path named by the type argument. onCreateView reads the arguments,
 * binds the views and calls initData. In live mode initData attaches a value listener that
 * rebuilds mAllHashMap with up to 10 days from today, copies it into mHashMap and calls
 * refreshData, which builds one GameFragment page for each day that has games. A second listener
 * tracks the connection state, and a delayed runnable uses it to show an offline message with a
 * retry that runs initData again. filterContent narrows mHashMap from mAllHashMap and rebuilds the
 * pages, and stopLoading, called before each rerun and from onDestroyView, detaches the listeners
 * and the timer.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rey.material.widget.ProgressView;
import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.ui.adapter.BasePagerAdapter;
import com.melnonex.livesportsat.util.CollectionsUtil;
import com.melnonex.livesportsat.util.MyDatabaseUtil;
import com.melnonex.livesportsat.util.NotificationReminderHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GameTabFragment extends Fragment {

    /**
     * Keys under which newInstance stores the arguments and initExtra reads them back, so the two
     * must stay in step.
     */
    public static final String TYPE_KEY = "type";
    public static final String TITLE_KEY = "title";
    public static final String CACHE_KEY = "cache";
    private Toolbar mToolbar;
    private String mType;
    private String mTitle;
    private ViewPager viewPager;
    private BasePagerAdapter basePagerAdapter;
    /**
     * Days actually shown as tabs, keyed by MM-dd-yyyy strings: a copy of mAllHashMap after each
     * load, a filtered subset from filterContent, or in cache mode the days built from saved
     * reminders.
     */
    private LinkedHashMap<String, LinkedList<Game>> mHashMap;
    /**
     * Every day kept from the last database load, in date order, at most 10; it starts empty so
     * the timeout check and filterContent work before any load.
     */
    private LinkedHashMap<String, LinkedList<Game>> mAllHashMap = new LinkedHashMap<>();
    /**
     * Stays null until the first database load, and in cache mode it is never set.
     */
    private ArrayList<Game> mAllGameList;
    private SmartTabLayout viewPagerTab;
    private View mRootView;
    private boolean mIsCache;
    private ProgressView mProgress;
    /**
     * Last value reported by .info/connected; it is false until the first report arrives, so a
     * check made before then reads as offline.
     */
    private boolean mIsConnected;
    private View mErrorNetworkContainer;
    private Snackbar snackbar;
    private TextView mDate;
    private Query mQuery;
    private ValueEventListener mGamesListener;
    private Query mConnectedQuery;
    private ValueEventListener mConnectedListener;
    /**
     * Uses the looper of the thread that builds the fragment, so the timeout runnable runs there;
     * keeping one handler lets stopLoading cancel everything it posted in one call.
     */
    private final Handler mHandler = new Handler();

    @Override
    public
    @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_game, container, false);
        // The order matters: initView needs mTitle from initExtra, and initData needs the views
        // that initView binds.
        initExtra();
        initView(view);
        initData();
        return view;
    }

    /**
     * The values go into the arguments Bundle so the fragment system can rebuild the fragment with
     * the same type, title and cache flag.
     */
    public static GameTabFragment newInstance(String type, String title, boolean cache) {
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        args.putString(TITLE_KEY, title);
        args.putBoolean(CACHE_KEY, cache);
        GameTabFragment fragment = new GameTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initExtra() {
        mType = getArguments().getString(TYPE_KEY);
        mTitle = getArguments().getString(TITLE_KEY);
        mIsCache = getArguments().getBoolean(CACHE_KEY);
    }

    private void initView(View view) {
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mProgress = (ProgressView) view.findViewById(R.id.progress);
        // The toolbar belongs to the host activity, so this title replaces whatever the activity
        // showed.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbar.setTitle(mTitle);
        mRootView = view.findViewById(R.id.root);
        mErrorNetworkContainer = view.findViewById(R.id.error_network_container);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page refreshData adds is a GameFragment, so the cast holds; updateDate
                // runs as each page comes into view.
                GameFragment gameFragment = (GameFragment) basePagerAdapter.getItem(position);
                gameFragment.updateDate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    private void initData() {
        // Cache mode shows saved reminders from NotificationReminderHelper and sets up no database
        // listener, connection listener or timer.
        if (mIsCache) {
            LinkedHashSet<Notification> gameList = NotificationReminderHelper.getList(getContext());
            mHashMap = CollectionsUtil.retrieveGameMap(gameList);
            refreshData();

            // With no saved reminders the tabs are hidden and the error container is reused as an
            // empty message without its image.
            if (mHashMap.size() == 0) {
                viewPagerTab.setVisibility(View.GONE);
                mErrorNetworkContainer.findViewById(R.id.no_data_image).setVisibility(View.GONE);
                ((TextView)mErrorNetworkContainer.findViewById(R.id.error_title)).setText(R.string.empty_data);
                mErrorNetworkContainer.setVisibility(View.VISIBLE);
            } else {
                mErrorNetworkContainer.setVisibility(View.GONE);
            }

            return;
        }


        // A retry runs this again, so what the last run set up is removed first.
        stopLoading();
        viewPagerTab.setVisibility(View.VISIBLE);
        // The database path is the type argument itself.
        Query reference = MyDatabaseUtil.getDatabase().getReference(mType);

        // Today's key in the same MM-dd-yyyy form as the database keys, in the device time zone;
        // it marks where tailMap starts.
        SimpleDateFormat sdfToday = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        String format = sdfToday.format(new Date());

        // Keys are dates in MM-dd-yyyy form, whose string order is not date order across years, so
        // all keys are read and onDataChange picks today's and the next days itself.
        mQuery = reference.orderByKey();

        // The spinner runs and the tabs stay hidden until the first onDataChange or a cancel.
        mProgress.start();
        viewPagerTab.setVisibility(View.GONE);


        // addValueEventListener returns the listener it was given, which is kept so stopLoading
        // can detach it.
        mGamesListener = mQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This runs on the first read and again on every later change under the path, so
                // the state is rebuilt from scratch each time rather than merged.
                mErrorNetworkContainer.setVisibility(View.GONE);
                mAllHashMap = new LinkedHashMap<>();
                mAllGameList = new ArrayList<>();
                mProgress.stop();
                viewPagerTab.setVisibility(View.VISIBLE);
                // mAllGameList collects every game, while dayGameList holds only one day's games.
                LinkedList<Game> dayGameList = null;
                // With its year put first, a key sorts in date order; the first 10 days from
                // today are kept.
                TreeMap<String, DataSnapshot> days = new TreeMap<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // A key in MM-dd-yyyy form maps to yyyy followed by the whole key, so the year
                    // compares first, then the month, then the day.
                    days.put(snapshot.getKey().substring(6) + snapshot.getKey(), snapshot);
                }
                // tailMap includes every sort key equal to or after today's, so past days drop out
                // and today is kept when present.
                for (DataSnapshot snapshot : days.tailMap(format.substring(6) + format).values()) {
                    // The cap counts days added, including days whose games all failed to load,
                    // since each day is put even when its list is empty.
                    if (mAllHashMap.size() == 10) {
                        break;
                    }
                    dayGameList = new LinkedList<>();
                    String key = snapshot.getKey();
                    Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();


                    while (iterator.hasNext()) {
                        DataSnapshot itemSnapshot = iterator.next();
                        try {
                            // A child that the Game constructor rejects with an exception is
                            // skipped, so one bad entry does not drop the rest of its day.
                            Game game = new Game(getContext(), itemSnapshot);
                            dayGameList.add(game);
                            mAllGameList.add(game);
                        } catch (Exception e) {

                        }
                    }
                    // Stored under the original MM-dd-yyyy key, which refreshData parses for the
                    // tab title.
                    mAllHashMap.put(key, dayGameList);
                }

                // A shallow copy: the map is new but the day lists are shared, so the in-place
                // sort in refreshData also orders the lists in mAllHashMap.
                mHashMap = new LinkedHashMap<>(mAllHashMap);

                refreshData();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only the spinner stops; the tabs stay hidden and no message is set here, though
                // the delayed check may still show the offline one.
                mProgress.stop();
            }
        });

        // .info/connected is a Realtime Database path that reports whether this client is
        // connected to the server.
        mConnectedQuery = MyDatabaseUtil.getDatabase().getReference().getRoot().child(".info/connected");
        mConnectedListener = mConnectedQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Overwritten on each change, so the delayed check sees the latest state.
                mIsConnected = (Boolean) dataSnapshot.getValue();
                Log.d("ISCONNECED", "" + mIsConnected);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // After 9000 ms, if nothing has loaded yet, the app decides between offline and simply
        // empty using the last connection state. The runnable is cancelled when the view is
        // destroyed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty mAllHashMap means no day was kept, which covers both nothing loaded yet
                // and a load with no days from today on.
                if (mAllHashMap.size() <= 0) {
                    // When connected, an empty result counts as no data rather than a network
                    // problem, so any earlier offline message and snackbar are cleared.
                    if (mIsConnected) {
                        mErrorNetworkContainer.setVisibility(View.GONE);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                    } else {

                        mProgress.stop();


                        // Snackbar.make needs a view to attach to, so it is skipped when the
                        // fragment has none.
                        if (getView() != null) {
                            // Indefinite, so it stays until its action is tapped or it is
                            // dismissed in the connected branch or in onDestroyView.
                            snackbar = Snackbar.make(getView(), R.string.internet_network_error, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry runs the whole of initData again, which first
                                    // removes the listeners and timer that the last run set up.
                                    initData();
                                }
                            });

                            snackbar.show();
                        }

                        if (mAllHashMap.size() == 0) {
                            // Switches the shared error container to the offline image and text,
                            // which the cache path otherwise uses for its empty message.
                            mErrorNetworkContainer.setVisibility(View.VISIBLE);
                            mErrorNetworkContainer.findViewById(R.id.no_data_image).setVisibility(View.VISIBLE);
                            TextView textView = (TextView) mErrorNetworkContainer.findViewById(R.id.error_title);
                            textView.setText(R.string.internet_network_error);
                        }

                    }


                }

            }
        }, 9000);
    }

    /**
     * Removes the database listeners and the offline check that initData set up.
     */
    private void stopLoading() {
        // mQuery is set only by a live-mode initData, so nothing is removed on the first run or in
        // cache mode; the connection query and the timer are set in the same run, so they exist
        // whenever mQuery does.
        if (mQuery != null) {
            mQuery.removeEventListener(mGamesListener);
            mConnectedQuery.removeEventListener(mConnectedListener);
            // Passing null removes every pending runnable and message on this handler, which here
            // is only the timeout check.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listeners and the timer so that no callback touches the views of the
        // destroyed layout.
        stopLoading();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Rebuilds the whole pager from mHashMap on every call: a new adapter with one page per day
     * that has games, in map order.
     */
    private void refreshData() {

        // Database callbacks can arrive after the fragment is detached, when getContext is null;
        // child fragments need a host, so it returns early.
        if (getContext() == null) {
            return;
        }

        basePagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        List<String> titleList = new ArrayList<>();


        // On an empty map the new, empty adapter is attached too, so no previous page stays.
        if (mHashMap.size() == 0) {
            viewPager.setAdapter(basePagerAdapter);
            viewPagerTab.setViewPager(viewPager);
            return;
        }
        for (Iterator<Map.Entry<String, LinkedList<Game>>> iterator = mHashMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, LinkedList<Game>> entry = iterator.next();
            String title = entry.getKey();
            // Days with no games get no tab, so the pager can have fewer pages than the map has
            // days.
            if (entry.getValue().isEmpty()) {
                continue;
            }
            SimpleDateFormat keyFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
            try {
                Date date = keyFormat.parse(title);
                // Shown titles put the day first; the map key itself is unchanged and is still
                // used for the Today test.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                title = df.format(date);

                String todayStr = keyFormat.format(new Date());

                // Tomorrow is today's local midnight plus one calendar day; the parsed key is also
                // a local midnight, so the next day's key matches it exactly.
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.add(Calendar.DAY_OF_YEAR, 1);
                long tomorrowMillis = cal.getTimeInMillis();
                long dateMillis = date.getTime();

                // The date is local midnight one calendar day after today, which is not 24 h
                // later on a day when the clock changes for daylight saving.
                if (dateMillis == tomorrowMillis) {
                    titleList.add("Tomorrow");
                } else if (todayStr.equals(entry.getKey())) {
                    titleList.add("Today");
                } else {
                    titleList.add(title);
                }
            } catch (ParseException e) {

            }
            LinkedList<Game> gameList = entry.getValue();
            // Games in a day are ordered ascending by getTime in the natural order of its type;
            // the sort changes the shared list in place.
            Collections.sort(gameList, new Comparator<Game>() {
                @Override
                public int compare(Game lhs, Game rhs) {
                    return lhs.getTime().compareTo(rhs.getTime());
                }
            });
            // The page gets its own ArrayList copy, so later sorts or filters do not change a page
            // that is already built.
            basePagerAdapter.addFragment(GameFragment.newInstance(new ArrayList<>(entry.getValue())));
        }
        basePagerAdapter.setTitleList(titleList);
        viewPager.setAdapter(basePagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        basePagerAdapter.notifyDataSetChanged();
        // Setting the adapter does not report the first page to onPageSelected, so page 0 gets its
        // updateDate call here.
        if (basePagerAdapter.getCount() > 0) {
            GameFragment gameFragment = (GameFragment) basePagerAdapter.getItem(0);
            if (gameFragment != null) {
                gameFragment.updateDate();
            }
        }
    }

    /**
     * Null before the first database load and in cache mode; it returns the live list, not a copy.
     */
    public ArrayList<Game> getAllGameList() {
        return mAllGameList;
    }

    /**
     * Filters from mAllHashMap rather than the current view, so filters do not stack; encryption
     * is passed before satellite. In cache mode mAllHashMap stays empty, so the result is empty
     * too.
     */
    public void filterContent(List<String> satelliteList, List<String> encryptionList, List<String> countryList) {
        mHashMap = CollectionsUtil.filterGames(mAllHashMap,encryptionList,satelliteList,countryList);
        refreshData();
    }
}
