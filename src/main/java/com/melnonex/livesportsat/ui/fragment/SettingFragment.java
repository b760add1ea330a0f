/*
 * Settings screen that loads three notification checkboxes from the private "prefrence"
 * preferences file and writes them back when the fragment detaches, while two text buttons hand
 * off to IntentUtil. Views are looked up first, then filled, then wired, because each later step
 * uses the fields initView sets.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.util.IntentUtil;

public class SettingFragment extends Fragment {
    private CheckBox mReminderNotificationCheckbox;
    private CheckBox mTopMatchNotificationCheckbox;
    private CheckBox mVibrationNotificationCheckbox;

    private TextView mRateButton;
    private TextView mContactButton;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting,
                container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        mReminderNotificationCheckbox = (CheckBox) view
                .findViewById(R.id.match_reminder_case);
        mTopMatchNotificationCheckbox = (CheckBox) view
                .findViewById(R.id.top_match_checkbox);
        mVibrationNotificationCheckbox = (CheckBox) view
                .findViewById(R.id.view);

        mRateButton = (TextView) view.findViewById(R.id.rate_app_btn);
        mContactButton = (TextView) view.findViewById(R.id.contact_btn);
    }

    private void initData() {
        // A key that was never written reads as true, so on first run every box starts checked.
        SharedPreferences pref = getActivity().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        boolean isReminderChecked = pref.getBoolean("reminder", true);
        boolean isTopMatchChecked = pref.getBoolean("topMatch", true);
        boolean isVibrateNotificationChecked = pref.getBoolean("vibration", true);

        mReminderNotificationCheckbox.setChecked(isReminderChecked);
        mTopMatchNotificationCheckbox.setChecked(isTopMatchChecked);
        mVibrationNotificationCheckbox.setChecked(isVibrateNotificationChecked);
    }

    /**
     * Neither button touches the preferences; checkbox toggles have no listener and are only read
     * back in updateData.
     */
    private void initEvent() {
        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.shareApp(getActivity());
            }
        });

        mContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.contact(getActivity());
            }
        });
    }

    /**
     * Uses the same file name and keys as initData, so a value saved here is what the next
     * onCreateView shows; apply() queues the disk write and returns at once.
     */
    private void updateData() {
        SharedPreferences pref = getActivity().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("reminder", mReminderNotificationCheckbox.isChecked());
        editor.putBoolean("topMatch", mTopMatchNotificationCheckbox.isChecked());
        editor.putBoolean("vibration", mVibrationNotificationCheckbox.isChecked());
        editor.apply();
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach so getActivity() is still available for the preferences
        // lookup; a toggle only persists once the fragment detaches.
        updateData();
        super.onDetach();
    }
}
