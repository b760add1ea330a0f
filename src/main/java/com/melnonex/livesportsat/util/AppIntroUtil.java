/*
 * Stores whether the app intro has been finished as one boolean in a private preferences file
 * whose name and key are both "appIntro".
 */
package com.melnonex.livesportsat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppIntroUtil {

    private static final String APP_INTRO_KEY = "appIntro";


    public static void saveAppIntroSetting(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(APP_INTRO_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(APP_INTRO_KEY, value);
        editor.apply();
    }


    public static boolean isAppIntroDone(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_INTRO_KEY, Context.MODE_PRIVATE);
        // Returns false until saveAppIntroSetting has stored a value.
        return settings.getBoolean(APP_INTRO_KEY, false);
    }
}
