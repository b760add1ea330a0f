/*
 * Shows one list of games with a date heading, an empty-state view and a switch that narrows the
 * list to live games. The games arrive through the arguments bundle. updateData either shows the
 * empty container or installs a fresh GameRecyclerAdapter for the list it is given. The switch
 * calls it with either the filtered list or the full list. The heading is taken from the first
 * game of the full list.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.ui.adapter.GameRecyclerAdapter;
import com.melnonex.livesportsat.util.CollectionsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameFragment extends Fragment {

    private RecyclerView mGameRecyclerView;
    private TextView mGameTextView;
    /**
     * Replaced by the list from the arguments in initExtra. The switch always filters this full
     * list, never the one on screen.
     */
    private ArrayList<Game> mGameList = new ArrayList<>();
    private SwitchCompat mSwitchCompat;
    private View mEmptyContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        // initExtra must run before initView, which displays mGameList and reads it for the date.
        initExtra();
        initView(view);
        initEvent();
        return view;
    }

    private void initEvent() {
            mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Filtering runs in doInBackground, off the main thread; onPostExecute
                        // then updates the views on the main thread.
                        new AsyncTask<Void, Void, List<Game>>() {
                            @Override
                            protected List<Game> doInBackground(Void... params) {
                                return CollectionsUtil.filterLiveGame(mGameList);
                            }

                            @Override
                            protected void onPostExecute(List<Game> gameList) {
                                super.onPostExecute(gameList);
                                updateData(gameList);
                            }
                        }.execute();
                    } else {
                        // Unchecking restores the full list at once, with no background step.
                        updateData(mGameList);
                    }
                }
            });
        }

    public static GameFragment newInstance(ArrayList<Game> gameList) {
        Bundle args = new Bundle();
        // The key must match the one initExtra reads.
        args.putSerializable("games", gameList);

        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initExtra() {
        mGameList = new ArrayList<>();
        mGameList = (ArrayList<Game>) getArguments().getSerializable("games");

    }

    private void initView(View view) {
        mGameRecyclerView = (RecyclerView) view.findViewById(R.id.game_recycler_view);
        mGameTextView = (TextView) view.findViewById(R.id.date);
        mSwitchCompat = (SwitchCompat) view.findViewById(R.id.pin);
        mEmptyContainer = view.findViewById(R.id.empty_data_container);
        // The views must be found first, since updateData and updateDate use them.
        updateData(mGameList);
        updateDate();
    }

    private void updateData(List<Game> gameList) {
        // An empty list only makes the empty container visible. Otherwise the container is hidden,
        // and a new adapter and layout manager are set for this list.
        if (gameList.size() == 0) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyContainer.setVisibility(View.GONE);
            GameRecyclerAdapter gameRecyclerAdapter = new GameRecyclerAdapter(gameList);
            mGameRecyclerView.setAdapter(gameRecyclerAdapter);
            mGameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public void updateDate() {
        // Guards against calls made before onCreateView has found the view, since this method is
        // public.
        if (mGameTextView != null) {
            if (mGameList.size() > 0) {
                Game game = mGameList.get(0);
                // The pattern gives the full weekday, the day without a leading zero, the short
                // month, the year and a trailing space, in English. The time stamp is read as
                // milliseconds since the epoch and shown in the device's time zone.
                SimpleDateFormat format = new SimpleDateFormat("EEEE d MMM y ", Locale.US);
                String date = format.format(new Date(game.getTimeStamp()));
                mGameTextView.setText(date);
            } else {
                mGameTextView.setText("");
            }
        }
    }
}
