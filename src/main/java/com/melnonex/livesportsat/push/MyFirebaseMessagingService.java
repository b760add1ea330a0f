/*
 * Filters incoming push messages by a user setting before passing them to the default handling.
 */
package com.melnonex.livesportsat.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads the same "prefrence" file as AlarmBroadCastReceiver. "topMatch" defaults to true,
        // so messages pass until the user turns it off, after which they are dropped.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        boolean push = settings.getBoolean("topMatch", true);
        if (push) {
            super.onMessageReceived(remoteMessage);
        }
    }
}
