package com.melnonex.livesportsat.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.receiver.AlarmBroadCastReceiver;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashSet;

/**
 * Keeps the saved notifications as JSON in preferences and schedules or cancels one alarm for
 * each.
 */
public class NotificationReminderHelper {


    private static final String CACHE_KEY = "cache";

    public static void saveList(Context context, LinkedHashSet<Notification> likeList) {

        Gson gson = new Gson();

        SharedPreferences settings = context.getSharedPreferences(CACHE_KEY, 0);

        String jsonResponse = gson.toJson(likeList);

        SharedPreferences.Editor editor;

        editor = settings.edit();

        editor.putString(CACHE_KEY, jsonResponse);

        editor.apply();
    }


    /**
     * Returns an empty set when nothing has been saved yet.
     */
    public static LinkedHashSet<Notification> getList(Context context) {


        LinkedHashSet<Notification> likeList = new LinkedHashSet<>();

        SharedPreferences settings = context.getSharedPreferences(CACHE_KEY, 0);
        String jsonResponse = settings.getString(CACHE_KEY, null);
        if (jsonResponse != null) {

            Gson gson = new Gson();

            Type type = new TypeToken<LinkedHashSet<Notification>>() {
            }.getType();

            likeList = gson.fromJson(jsonResponse, type);

        }

        return likeList;
    }


    public static void addToList(Context context, Notification notification, boolean isReminder) {


        LinkedHashSet<Notification> likeList = getList(context);


        // Removing before adding moves an equal entry to the end of the insertion order.
        likeList.remove(notification);
        likeList.add(notification);

        saveList(context, likeList);

        Intent alarmIntent = new Intent(context, AlarmBroadCastReceiver.class);
        alarmIntent.putExtra(Notification.class.getName(), notification);
        // The request code is the notification's hash, so an equal notification reuses and updates
        // the same pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Date date = new Date(notification.getNotificationTimestamp());

        Log.d("TIME_N", "" + date.getTime());
        Log.d("TIME_C", "" + System.currentTimeMillis());

        // Only a reminder whose time is still in the future sets an alarm; the notification is
        // saved either way.
        if (isReminder && System.currentTimeMillis() < date.getTime()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            Toast.makeText(context, "Alarm activated", Toast.LENGTH_LONG).show();
        }

    }

    public static void deleteFromList(Context context, Notification notification) {


        LinkedHashSet<Notification> likeList = getList(context);

        likeList.remove(notification);

        saveList(context, likeList);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
        intent.putExtra(Notification.class.getName(), notification);
        // Must match the intent and request code used in addToList, or cancel finds no alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);
        Toast.makeText(context, "Alarm Disabled", Toast.LENGTH_LONG).show();

    }

}
