/*
 * Stores the user's chosen time zone as a string in a private preferences file whose name and key
 * are both "timeZone", and reports whether one has been chosen.
 */
package com.melnonex.livesportsat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeZoneUtil {
    private static final String TIME_ZONE_KEY = "timeZone";

    public static void saveTimeZoneSetting(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(TIME_ZONE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(TIME_ZONE_KEY, value);
        editor.apply();
    }

    public static boolean isTimeZoneDone(Context context) {
        SharedPreferences settings = context.getSharedPreferences(TIME_ZONE_KEY, Context.MODE_PRIVATE);
        // Any stored value counts as done, even an empty string; only a missing key gives false.
        String value = settings.getString(TIME_ZONE_KEY, null);

        if (value != null)
            return true;
        else
            return false;
    }

    public static String getTimeZoneDone(Context context) {
        SharedPreferences settings = context.getSharedPreferences(TIME_ZONE_KEY, Context.MODE_PRIVATE);
        // Returns null until saveTimeZoneSetting has run.
        return settings.getString(TIME_ZONE_KEY, null);
    }
}
