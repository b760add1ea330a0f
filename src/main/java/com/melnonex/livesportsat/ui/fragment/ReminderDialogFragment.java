/*
 * Full-screen dialog for setting or removing a reminder on one game. It shows the game as a
 * GameItemView preview, lets the user pick a date and time held in mSelectedCalendar, and on
 * validate or remove builds a Notification with that time and passes it to
 * NotificationReminderHelper. onCreateView reads the Game argument, binds the views and wires the
 * listeners. initData then seeds the time and the button labels from the saved reminder time when
 * the argument is a Notification, or from the game's own time otherwise. The checkbox shows or
 * hides the pickers, and its state is passed to addToList.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.TimePickerDialog;
import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.ui.GameItemView;
import com.melnonex.livesportsat.util.NotificationReminderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

public class ReminderDialogFragment extends DialogFragment {

    private TextView mTimeLabel;
    private TextView mDateLabel;
    private Game mGame;
    /**
     * Holds the reminder time that the pickers edit and the buttons save; it is created in
     * initData, so it exists before any click.
     */
    private Calendar mSelectedCalendar;
    private CheckBox mNotifCheckbox;
    private FancyButton mDatePicker;
    private FancyButton mTimePicker;
    private FancyButton mRemoveBtn;
    private FancyButton mValidateBtn;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_item, container, false);

        // initExtra must come first because initView shows mGame, and initData last because it
        // writes the labels into the picker buttons.
        initExtra();
        initView(view);
        initEvent();
        initData();
        return view;
    }


    private void initView(View view){

        GameItemView gameItemView = (GameItemView) view.findViewById(R.id.game_view);
        gameItemView.updateData(mGame);
        // Used only as a preview here, so its click handler is removed and its option container is
        // turned off.
        gameItemView.setOnClickListener(null);
        gameItemView.enableOptionContainer(false);
        mDatePicker = (FancyButton) view.findViewById(R.id.date_picker);
        mTimePicker = (FancyButton) view.findViewById(R.id.time_picker);
        mRemoveBtn = (FancyButton) view.findViewById(R.id.btn_remove);
        mValidateBtn = (FancyButton) view.findViewById(R.id.btn_validate);
        mNotifCheckbox = (CheckBox) view.findViewById(R.id.checkBox);
        mTimeLabel = (TextView) view.findViewById(R.id.time_label);
        mDateLabel = (TextView) view.findViewById(R.id.date_label);

    }

    /**
     * Writes a timestamp onto both picker buttons, using the device time zone.
     */
    private void updateViewDateTime(long timestamp){

        Date date = new Date(timestamp);
        // Day 5 of month 3 gives "05/3/" followed by the year, because M does not pad the month.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
        String dateStr = sdf.format(date);
        mDatePicker.setText(dateStr);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);

        // Hours and minutes are padded by hand: hour 9, minute 5 gives "09:05", and hour 14,
        // minute 30 gives "14:30".
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        String strHour = "" +hour;
        if(hour < 10){
            strHour = "0"+hour;
        }
        String strMinute = ""+minute;
        if(minute <10){
            strMinute = "0"+minute;
        }
        mTimePicker.setText(strHour+":"+strMinute);
    }

    /**
     * The Game goes into the Bundle as a Serializable under its class name, the same key initExtra
     * reads.
     */
    public static ReminderDialogFragment newInstance(Game game) {
        Bundle args = new Bundle();
        args.putSerializable(Game.class.getName(),game);
        ReminderDialogFragment fragment = new ReminderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setStyle only takes effect before the dialog is created, so calling it here probably has
        // no effect. The window is sized in onStart, once its content is set.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the content resets a dialog window to wrap its content, so the size is set after.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void initExtra(){
        // The stored object may be a Notification; initData checks for that.
        mGame = (Game)getArguments().getSerializable(Game.class.getName());
    }

    private void initEvent(){

        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The positive action writes the chosen date into mSelectedCalendar and refreshes
                // the labels before the picker closes.
                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light){
                    @Override
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                        DatePickerDialog dialog = (DatePickerDialog)fragment.getDialog();
                        // Only year, month and day change, so the time already chosen is kept.
                        mSelectedCalendar.set(dialog.getYear(), dialog.getMonth(), dialog.getDay());
                        updateViewDateTime(mSelectedCalendar.getTimeInMillis());
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };

                // The picker opens on the current choice and only allows days from now up to the
                // game's start.
                builder.date(mSelectedCalendar.getTimeInMillis());
                builder.dateRange(System.currentTimeMillis(),mGame.getTimeStamp());
                builder.positiveAction("OK")
                        .negativeAction("CANCEL");
                com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
                fragment.show(getFragmentManager(), null);

            }
        });

        mTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, 24, 0){
                    @Override
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                        // Only the hour and the minute change, so the chosen date and the seconds
                        // stay as they were.
                        mSelectedCalendar.set(Calendar.MINUTE,dialog.getMinute());
                        mSelectedCalendar.set(Calendar.HOUR_OF_DAY,dialog.getHour());

                        updateViewDateTime(mSelectedCalendar.getTimeInMillis());
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {

                        super.onNegativeActionClicked(fragment);
                    }
                };

                builder.positiveAction("OK")
                        .negativeAction("CANCEL");
                // The picker opens on the hour and minute already chosen.
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(mSelectedCalendar.getTimeInMillis());

                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);

                builder.hour(hour);
                builder.minute(minute);

                com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
                fragment.show(getFragmentManager(), null);
            }
        });



        mRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove builds a Notification from the game with the chosen time, asks the helper
                // to delete it and closes the dialog.
                Notification notif = new Notification(mGame);
                notif.setNotificationTimestamp(mSelectedCalendar.getTimeInMillis());
                NotificationReminderHelper.deleteFromList(getContext(), notif);
                dismiss();
            }
        });

        mValidateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validate saves a Notification with the chosen time, and the checkbox state is
                // passed to addToList.
                Notification notif = new Notification(mGame);
                notif.setNotificationTimestamp(mSelectedCalendar.getTimeInMillis());
                NotificationReminderHelper.addToList(getContext(), notif, mNotifCheckbox.isChecked());
                dismiss();
            }
        });

        mNotifCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking only hides the pickers; mSelectedCalendar keeps its value and
                // validate still saves it.
                if (isChecked) {
                    mDatePicker.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                    mTimeLabel.setVisibility(View.VISIBLE);
                    mDateLabel.setVisibility(View.VISIBLE);
                } else {
                    mDatePicker.setVisibility(View.GONE);
                    mTimePicker.setVisibility(View.GONE);
                    mTimeLabel.setVisibility(View.GONE);
                    mDateLabel.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initData(){
        // An existing reminder opens on its saved notification time, and a plain game opens on the
        // game's own time.
        if(mGame instanceof Notification){
            updateViewDateTime(((Notification)mGame).getNotificationTimestamp());
            mSelectedCalendar = Calendar.getInstance();
            mSelectedCalendar.setTimeInMillis(((Notification) mGame).getNotificationTimestamp());
        } else {
            updateViewDateTime(mGame.getTimeStamp());
            mSelectedCalendar = Calendar.getInstance();
            mSelectedCalendar.setTimeInMillis(mGame.getTimeStamp());
        }
    }
}
