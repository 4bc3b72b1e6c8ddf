/*
 * Turns an alarm broadcast into a status-bar notification whose text is the intent's
 * "alarm_message" extra. Tapping the notification opens UnityPlayerActivity in a fresh task. Any
 * exception on the way is caught and shown as a short toast instead.
 */
package com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {
NotificationManager nm;

@Override
public void onReceive(Context context, Intent intent) {
Log.v("Unity", "USAOOOO U ALARM MANAGER!");
try {
// If the intent has no extras, getExtras() returns null, the exception goes to the catch block,
// and no notification is posted.
String stringData = intent.getExtras().getString("alarm_message");

CharSequence title = "Fashion Star Girl Makeover";

Intent resultIntent = new Intent(context, UnityPlayerActivity.class);
resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
 Intent.FLAG_ACTIVITY_CLEAR_TASK);
// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras each
// time.
PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
 0,
 resultIntent,
 PendingIntent.FLAG_UPDATE_CURRENT
);
NotificationManager notificationManager =
 (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
int smallIcon;
if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
smallIcon = R.drawable.notification_icon;
} else {
smallIcon = R.drawable.app_icon;
}

NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
 .setSmallIcon(smallIcon)
 .setContentTitle(title)
 .setContentText(stringData)
 .setDefaults(Notification.DEFAULT_ALL)
 .setAutoCancel(true);
builder.setContentIntent(resultPendingIntent);
// The fixed id 1 means each alarm replaces the previous notification rather than adding another.
notificationManager.notify(1, builder.build());

} catch (Exception ex) {
Toast.makeText(context, "There was an error somewhere, but we still received an alarm", Toast.LENGTH_SHORT).show();
ex.printStackTrace();
}
}
}
