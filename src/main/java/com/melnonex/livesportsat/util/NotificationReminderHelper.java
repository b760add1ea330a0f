/*
 * Keeps the user's saved game notifications as Gson JSON in a private preferences file, and arms
 * or cancels a matching AlarmManager broadcast to AlarmBroadCastReceiver. addToList and
 * deleteFromList each read the whole set with getList, change it, write it back with saveList, and
 * then touch the alarm. Both build the PendingIntent with the notification's hashCode as request
 * code, so that value must not change between adding and deleting, or the cancel will miss the
 * armed alarm.
 */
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

public class NotificationReminderHelper {


    private static final String CACHE_KEY = "cache";

    public static void saveList(Context context, LinkedHashSet<Notification> notificationList) {

        Gson gson = new Gson();

        SharedPreferences settings = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);

        String json = gson.toJson(notificationList);

        SharedPreferences.Editor editor = settings.edit();

        editor.putString(CACHE_KEY, json);

        editor.apply();
    }


    public static LinkedHashSet<Notification> getList(Context context) {


        // Returns an empty set when nothing has been saved yet; the TypeToken lets Gson rebuild a
        // LinkedHashSet of Notification rather than generic maps.
        LinkedHashSet<Notification> notificationList = new LinkedHashSet<>();

        SharedPreferences settings = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        String json = settings.getString(CACHE_KEY, null);
        if (json != null) {

            Gson gson = new Gson();

            Type type = new TypeToken<LinkedHashSet<Notification>>() {
            }.getType();

            notificationList = gson.fromJson(json, type);

        }

        return notificationList;
    }


    public static void addToList(Context context, Notification notification, boolean isReminder) {


        LinkedHashSet<Notification> notificationList = getList(context);


        // Removing first moves an equal entry to the end of the insertion order and replaces it
        // with the new object and its fields.
        notificationList.remove(notification);
        notificationList.add(notification);

        saveList(context, notificationList);

        Intent alarmIntent = new Intent(context, AlarmBroadCastReceiver.class);
        alarmIntent.putExtra(Notification.class.getName(), notification);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so adding a notification again updates the alarm's payload.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Date date = new Date(notification.getNotificationTimestamp());

        Log.d("TIME_N", "" + date.getTime());
        Log.d("TIME_C", "" + System.currentTimeMillis());

        // Alarms are armed only for reminders whose time is still in the future; a past time, or
        // isReminder false, only saves the entry.
        if (isReminder && System.currentTimeMillis() < date.getTime()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            Toast.makeText(context, "Alarm activated", Toast.LENGTH_LONG).show();
        }

    }

    public static void deleteFromList(Context context, Notification notification) {


        LinkedHashSet<Notification> notificationList = getList(context);

        notificationList.remove(notification);

        saveList(context, notificationList);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
        intent.putExtra(Notification.class.getName(), notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The cancel matches on the target component and the request code; extras play no part in
        // matching a PendingIntent.
        alarmManager.cancel(pendingIntent);
        Toast.makeText(context, "Alarm Disabled", Toast.LENGTH_LONG).show();

    }

}
