package com.melnonex.livesportsat.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melnonex.livesportsat.R;

public class IntentUtil {

    /**
     * Offers the app's store page to the apps that share text.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + ": market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /**
     * Opens a new mail about the app in the mail app the user picks.
     */
    public static void contact(Activity activity) {
        // SENDTO with a bare "mailto:" limits the choice to mail apps; no recipient is set.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
