/*
 * Robolectric tests of game reminders. They cover the reminder dialog opened from a game row, with
 * its date and time pickers and its validate and remove actions. They also cover the My reminders
 * screen, the alarm receiver that posts the notification, and NotificationReminderHelper's saved
 * list. Validating stores a Notification in that list and schedules an alarm at its timestamp, and
 * removing clears both. The receiver checks the vibration and reminder flags in the prefrence
 * preferences.
 */
package com.melnonex.livesportsat;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.receiver.AlarmBroadCastReceiver;
import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.ui.fragment.ReminderDialogFragment;
import com.melnonex.livesportsat.util.NotificationReminderHelper;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashSet;

import static com.melnonex.livesportsat.AppFixture.dayKey;
import static com.melnonex.livesportsat.AppFixture.game;
import static com.melnonex.livesportsat.AppFixture.iso;
import static com.melnonex.livesportsat.AppFixture.page;
import static com.melnonex.livesportsat.AppFixture.row;
import static com.melnonex.livesportsat.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Whole minutes since the epoch plus 2 * 24 * 60 = 2880, times 60000, gives a kick-off about
     * two days ahead with zero seconds. HH:mm texts and picker minutes then match exactly, and
     * moving one hour and one day earlier still lands in the future.
     */
    private final long mKickOff = (System.currentTimeMillis() / 60000 + 2 * 24 * 60) * 60000;

    private MainActivity startWithAGame() throws Exception {
        // The game is keyed under today so that it is row 0 of page 0, even though it kicks off
        // two days later.
        AppFixture.serve("{\"football\":{\"" + dayKey(0) + "\":{\"a\":" + game("France v Spain", "france", iso(mKickOff), "Hotbird", "Free") + "}}}");
        return AppFixture.start("GMT+00:00");
    }

    /**
     * Taps the row's reminder button, idles so the dialog fragment gets added, and returns its
     * view.
     */
    private static View openReminder(MainActivity activity, View row) {
        row.findViewById(R.id.reminder_button).performClick();
        AppFixture.idle();
        return AppFixture.find(activity, ReminderDialogFragment.class).getView();
    }

    /**
     * Shadow of the system AlarmManager, used to read back scheduled alarms.
     */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void validateSavesTheReminderAtThePickedTimeAndSetsItsAlarm() throws Exception {
        MainActivity activity = startWithAGame();
        View dialog = openReminder(activity, row(page(activity.findViewById(R.id.root), 0), 0));
        // The dialog is full width, and the game view inside it hides its option container.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, AppFixture.find(activity, ReminderDialogFragment.class).getDialog().getWindow().getAttributes().width);
        assertEquals(View.GONE, dialog.findViewById(R.id.game_view).findViewById(R.id.option_container).getVisibility());
        // A new reminder starts at the kick-off date and time.
        assertEquals(new SimpleDateFormat("dd/M/yyyy").format(mKickOff), text(dialog, R.id.date_picker));
        assertEquals(new SimpleDateFormat("HH:mm").format(mKickOff), text(dialog, R.id.time_picker));
        // One click on the checkbox hides the time picker, and a second click shows the time label
        // again.
        dialog.findViewById(R.id.checkBox).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.time_picker).getVisibility());
        dialog.findViewById(R.id.checkBox).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.time_label).getVisibility());

        // The target is one hour before kick-off, and later also one day earlier, as a calendar in
        // the default zone.
        Calendar reminder = Calendar.getInstance();
        reminder.setTimeInMillis(mKickOff - 60 * 60 * 1000);
        dialog.findViewById(R.id.time_picker).performClick();
        AppFixture.idle();
        // The time picker is a rey DialogFragment. Setting hour and minute, then pressing the
        // positive action, writes the HH:mm text back into the reminder dialog.
        TimePickerDialog picker = (TimePickerDialog) AppFixture.find(activity, com.rey.material.app.DialogFragment.class).getDialog();
        picker.hour(reminder.get(Calendar.HOUR_OF_DAY)).minute(reminder.get(Calendar.MINUTE));
        picker.findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertEquals(new SimpleDateFormat("HH:mm").format(reminder.getTime()), text(dialog, R.id.time_picker));

        // Changing the date must keep the time already picked, as the next two asserts check.
        reminder.add(Calendar.DAY_OF_MONTH, -1);
        dialog.findViewById(R.id.date_picker).performClick();
        AppFixture.idle();
        DatePickerDialog datePicker = (DatePickerDialog) AppFixture.find(activity, com.rey.material.app.DialogFragment.class).getDialog();
        datePicker.date(reminder.getTimeInMillis());
        datePicker.findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertEquals(new SimpleDateFormat("dd/M/yyyy").format(reminder.getTime()), text(dialog, R.id.date_picker));
        assertEquals(new SimpleDateFormat("HH:mm").format(reminder.getTime()), text(dialog, R.id.time_picker));

        dialog.findViewById(R.id.btn_validate).performClick();
        AppFixture.idle();
        // Validation stores one entry, and both its timestamp and the next alarm equal the picked
        // moment.
        LinkedHashSet<Notification> saved = NotificationReminderHelper.getList(activity);
        assertEquals(1, saved.size());
        assertEquals(reminder.getTimeInMillis(), saved.iterator().next().getNotificationTimestamp());
        assertEquals(reminder.getTimeInMillis(), alarms(activity).getNextScheduledAlarm().triggerAtTime);
        assertEquals("Alarm activated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeDeletesTheReminderAndCancelsItsAlarm() throws Exception {
        MainActivity activity = startWithAGame();
        View row = row(page(activity.findViewById(R.id.root), 0), 0);
        // Validating with the defaults schedules one alarm, and reopening the dialog for the same
        // row then allows removal.
        openReminder(activity, row).findViewById(R.id.btn_validate).performClick();
        AppFixture.idle();
        assertEquals(1, alarms(activity).getScheduledAlarms().size());

        openReminder(activity, row).findViewById(R.id.btn_remove).performClick();
        AppFixture.idle();
        // Remove empties the saved list and cancels the alarm.
        assertTrue(NotificationReminderHelper.getList(activity).isEmpty());
        assertTrue(alarms(activity).getScheduledAlarms().isEmpty());
        assertEquals("Alarm Disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myRemindersListsTheSavedOnesByDayAndEditsThemAtTheirTime() throws Exception {
        // With no saved reminders, the screen hides its tabs and shows the empty-data message.
        AppFixture.serve("{}");
        MainActivity activity = AppFixture.start("GMT+00:00");
        AppFixture.openFromDrawer(activity, "My reminders");
        View reminders = activity.findViewById(R.id.root);
        assertEquals(View.GONE, reminders.findViewById(R.id.viewpagertab).getVisibility());
        assertEquals(activity.getString(R.string.empty_data), text(reminders, R.id.error_title));

        Notification notification = new Notification(AppFixture.newGame("Italy v Chile", "italy", iso(mKickOff), "Hotbird", "Free"));
        notification.setNotificationTimestamp(mKickOff - 30 * 60 * 1000);
        // A reminder 30 minutes before kick-off is saved directly, with true as the third
        // argument. The last test passes false and finds no alarm.
        NotificationReminderHelper.addToList(activity, notification, true);
        // Switching to Football and back builds the reminders screen again so that it shows the
        // new entry.
        AppFixture.openFromDrawer(activity, "Football");
        AppFixture.openFromDrawer(activity, "My reminders");
        reminders = activity.findViewById(R.id.root);
        assertEquals(View.GONE, reminders.findViewById(R.id.error_network_container).getVisibility());
        // In the loaded state there is no error view, and the progress animation has stopped.
        assertFalse(((Animatable) reminders.findViewById(R.id.progress).getBackground()).isRunning());
        View row = row(page(reminders, 0), 0);
        assertEquals("Italy", text(row, R.id.first_team_name));
        View dialog = openReminder(activity, row);
        // The dialog shows the reminder's own time, 30 minutes before kick-off, not the kick-off
        // time.
        assertEquals(new SimpleDateFormat("HH:mm").format(mKickOff - 30 * 60 * 1000), text(dialog, R.id.time_picker));
    }

    @Test
    public void theAlarmPostsItsNotificationAsTheSettingsSay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Notification travels as an extra keyed by its class name.
        Intent alarm = new Intent().putExtra(Notification.class.getName(), new Notification(AppFixture.newGame("France v Spain", "france", iso(mKickOff), "Hotbird", "Free")));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // With default settings, the receiver posts a notification with the app name as title and
        // France VS Spain as text, vibrates for 200 ms, and opens MainActivity on tap.
        new AlarmBroadCastReceiver().onReceive(context, alarm);
        android.app.Notification posted = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertEquals("France VS Spain", shadowOf(posted).getContentText());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        notificationManager.cancelAll();
        // With vibration off, the notification is still posted but there is no vibration. The
        // vibrator shadow is reset so the earlier vibration does not count.
        context.getSharedPreferences("prefrence", 0).edit().putBoolean("vibration", false).commit();
        shadowOf(vibrator).reset();
        new AlarmBroadCastReceiver().onReceive(context, alarm);
        assertEquals(1, shadowOf(notificationManager).size());
        assertFalse(shadowOf(vibrator).isVibrating());

        notificationManager.cancelAll();
        // With reminder off, nothing is posted, and vibration is still off from the step before.
        context.getSharedPreferences("prefrence", 0).edit().putBoolean("reminder", false).commit();
        new AlarmBroadCastReceiver().onReceive(context, alarm);
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void theSavedListRoundTripsAndAnEqualGameReplacesItsEntryAtTheEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // France is added at 1000 ms, then Italy, then a copy of France at 3000 ms.
        Notification france = new Notification(AppFixture.newGame("France v Spain", "france", iso(mKickOff), "Hotbird", "Free"));
        france.setNotificationTimestamp(1000);
        Notification italy = new Notification(AppFixture.newGame("Italy v Chile", "italy", iso(mKickOff), "Astra", "Free"));
        NotificationReminderHelper.addToList(context, france, false);
        NotificationReminderHelper.addToList(context, italy, false);
        Notification franceAgain = new Notification(france);
        franceAgain.setNotificationTimestamp(3000);
        NotificationReminderHelper.addToList(context, franceAgain, false);

        // The copy counts as equal to France, so it replaces that entry at the end: Italy comes
        // first, then France with the new timestamp.
        Notification[] saved = NotificationReminderHelper.getList(context).toArray(new Notification[0]);
        assertEquals(2, saved.length);
        assertEquals("Chile", saved[0].getSecondTeamName());
        assertEquals(3000, saved[1].getNotificationTimestamp());
        // Kick-off time, satellite and frequency data survive the save and the reload.
        assertEquals(mKickOff, saved[1].getTimeStamp());
        assertEquals("Hotbird", saved[1].getSatelliteList().get(0).getFrequenceList().get(0).getSatellite());
        // Adding with false as the third argument schedules no alarm.
        assertTrue(alarms(context).getScheduledAlarms().isEmpty());
    }
}
