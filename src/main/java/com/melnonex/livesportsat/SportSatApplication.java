/*
 * Multidex application class whose onCreate only calls super; it exposes one process-wide static
 * counter that starts at 0.
 */
package com.melnonex.livesportsat;

import android.support.multidex.MultiDexApplication;

public class SportSatApplication extends MultiDexApplication {

    public static int showIntertitielFromDetailCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
