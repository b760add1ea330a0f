/*
 * Notification is a Game copy plus a notification timestamp. Being Serializable, it is what
 * AlarmBroadCastReceiver reads back from its intent extra under the class-name key.
 */
package com.melnonex.livesportsat.data.model;

import java.io.Serializable;

public class Notification extends Game implements Serializable {
    private long mNotificationTimestamp;

    public Notification(Game game) {
        // The notification timestamp stays 0 until setNotificationTimestamp is called.
        super(game);
    }

    public long getNotificationTimestamp() {
        return mNotificationTimestamp;
    }

    public void setNotificationTimestamp(long notificationTimestamp) {
        mNotificationTimestamp = notificationTimestamp;
    }
}
