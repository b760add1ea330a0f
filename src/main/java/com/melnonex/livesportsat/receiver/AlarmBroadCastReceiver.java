/*
 * Shows a match reminder when its broadcast arrives. The intent must carry a Notification extra
 * keyed by that class's name, and two settings in the "prefrence" file, both defaulting to true,
 * decide whether anything is shown and whether the device vibrates. Tapping the notification opens
 * MainActivity.
 */
package com.melnonex.livesportsat.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.ui.MainActivity;

public class AlarmBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, MainActivity.class);
        // The request code and flags are both 0, so every reminder reuses the same PendingIntent
        // to MainActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, myIntent, 0);
        SharedPreferences preferences = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        boolean reminder = preferences.getBoolean("reminder", true);
        boolean vibration = preferences.getBoolean("vibration", true);
        if (reminder) {
            // If the extra is absent, getSerializableExtra returns null and the getFirstTeamName
            // call below throws, so senders must put the Notification under
            // Notification.class.getName().
            Notification notification = (Notification) intent.getSerializableExtra(Notification.class.getName());
            // The text reads "First VS Second", and auto-cancel removes the notification once it
            // is tapped.
            android.app.Notification n = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notification.getFirstTeamName() + " VS " + notification.getSecondTeamName())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true).build();
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Vibration runs only inside the reminder branch, so turning reminders off also
            // silences it; each buzz lasts 200 milliseconds.
            if (vibration) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(200);
            }
            // The fixed id 0 makes each new reminder replace the previous one instead of stacking.
            notificationManager.notify(0, n);
        }
    }
}
