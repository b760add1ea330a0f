package com.melnonex.livesportsat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores the chosen time zone string in its own preferences file.
 */
public class TimeZoneUtil {
    private static final String APP_INTRO_KEY = "timeZone";

    public static void saveTimeZoneSetting(Context context, String value) {
        Gson gson = new Gson();
        SharedPreferences settings = context.getSharedPreferences(APP_INTRO_KEY, 0);
        SharedPreferences.Editor editor;
        editor = settings.edit();

        editor.putString(APP_INTRO_KEY, value);
        editor.apply();
    }

    /**
     * True once any value, even an empty string, has been saved.
     */
    public static boolean isTimeZoneDone(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_INTRO_KEY, 0);
        String value = settings.getString(APP_INTRO_KEY, null);

        if (value != null)
            return true;
        else
            return false;
    }

    /**
     * Returns the stored time zone, or null if none has been saved.
     */
    public static String getTimeZoneDone(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_INTRO_KEY, 0);
        String value = settings.getString(APP_INTRO_KEY, null);
        return value;
    }
}
