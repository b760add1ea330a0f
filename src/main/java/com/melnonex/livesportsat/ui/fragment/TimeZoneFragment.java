/*
 * Time zone picker screen that pairs each gmt_array entry with the gmt_countries entry at the same
 * index, wraps the pairs as TimeZone models and shows them in a vertical list through
 * TimeZoneRecyclerAdapter.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.TimeZone;
import com.melnonex.livesportsat.ui.adapter.TimeZoneRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneFragment extends Fragment {
    private RecyclerView mTimeZoneRecyclerView;

    private ArrayList<TimeZone> mTimeZoneList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timezone, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTimeZoneRecyclerView = (RecyclerView) view.findViewById(R.id.timezone_recycler_view);
        // The arrays are matched by position, so gmt_countries needs at least as many entries as
        // gmt_array or the loop throws ArrayIndexOutOfBoundsException; extra countries are
        // ignored.
        String[] timezoneArray = getResources().getStringArray(R.array.gmt_array);
        String[] countriesArray = getResources().getStringArray(R.array.gmt_countries);

        List<TimeZone> timeZoneList = new ArrayList<>();
        for (int i = 0; i < timezoneArray.length; i++) {
            TimeZone timeZone = new TimeZone();
            timeZone.timeZone = timezoneArray[i];
            timeZone.countries = countriesArray[i];

            timeZoneList.add(timeZone);
        }

        TimeZoneRecyclerAdapter timeZoneRecyclerAdapter = new TimeZoneRecyclerAdapter(timeZoneList);
        mTimeZoneRecyclerView.setAdapter(timeZoneRecyclerAdapter);
        // A LinearLayoutManager built with only a context lays rows out vertically; the
        // RecyclerView draws no rows until a layout manager is set.
        mTimeZoneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

}
