package com.melnonex.livesportsat.data.model;

import java.io.Serializable;

/**
 * A game copied for a reminder, with its own notification time.
 */
public class Notification extends Game implements Serializable {
    private long mNotificationTimestamp;

    public Notification(Game game) {
        // The notification timestamp stays 0 until setmNotificationTimestamp is called.
        super(game);
    }

    public long getNotificationTimestamp() {
        return mNotificationTimestamp;
    }

    public void setmNotificationTimestamp(long mNotificationTimestamp) {
        this.mNotificationTimestamp = mNotificationTimestamp;
    }
}
