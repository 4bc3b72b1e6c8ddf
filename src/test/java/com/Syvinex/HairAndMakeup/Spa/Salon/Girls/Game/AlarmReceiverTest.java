/*
 * Checks in Robolectric that AlarmReceiver turns a broadcast with an "alarm_message" extra into
 * notification 1, which opens UnityPlayerActivity, that a broadcast without extras posts nothing
 * and shows an error toast instead, and that the activity starts with the engine's view. Each
 * broadcast test idles the main looper after sending, because Robolectric queues the delivery to
 * the receiver there; without that step the asserts would run before onReceive.
 */
package com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    Context context = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void alarmPostsNotificationThatOpensTheGame() {
        context.sendBroadcast(new Intent(context, AlarmReceiver.class).putExtra("alarm_message", "Your salon is open!"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = shadowOf(notifications).getNotification(1);
        assertEquals("Fashion Star Girl Makeover", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your salon is open!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; its shadow hands back the Intent it was built
        // from, so the target activity can be checked without firing it.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void alarmWithoutExtrasShowsTheErrorToast() {
        context.sendBroadcast(new Intent(context, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(notifications).size());
        assertEquals("There was an error somewhere, but we still received an alarm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameStartsWithTheEngineView() {
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's view must be the first child of android.R.id.content, the frame that
        // setContentView fills.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }
}
