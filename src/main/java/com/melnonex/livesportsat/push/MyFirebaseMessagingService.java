package com.melnonex.livesportsat.push;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages pass to the base handler only while "topMatch" is on, and it is on by default.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("prefrence", 0);
        boolean push = settings.getBoolean("topMatch", true);
        if (push) {
            super.onMessageReceived(remoteMessage);
        }
    }
}
