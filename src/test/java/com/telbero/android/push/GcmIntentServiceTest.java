/*
 * Robolectric tests that drive a GCM broadcast through GcmBroadcastReceiver into GcmIntentService
 * and check the notification it posts, which main activity that notification opens, and that the
 * opened activity shows the message id in its push overlay. receive runs the whole chain and
 * checks the wake lock around the service; receiveMessage then finds the notification by values
 * derived from the message id.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbero.android.app12471.R;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

/** Push messages: the notification and opening it. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager =
            (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Broadcasts a GCM message and lets GcmIntentService handle what the receiver hands it. */
    private void receive(Intent push) {
        // Sent as an ordered broadcast, the kind whose result code a receiver may set, as
        // GcmBroadcastReceiver does.
        application.sendOrderedBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE"), null);
        // Robolectric queues the broadcast on the main looper; idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The service intent the receiver started; Robolectric records it instead of running the
        // service.
        Intent handedOn = shadowOf(application).getNextStartedService();
        // startWakefulService must hold the wake lock until the service is done, and handling the
        // intent must release it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildIntentService(GcmIntentService.class, handedOn).create().handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private Notification receiveMessage(String id) {
        receive(new Intent().putExtra("telbero", id).putExtra("title", "Sale").putExtra("text", "Shoes at half price"));
        // Finds the notification posted with the message id as tag and the id's hashCode as
        // numeric id, so GcmIntentService must post with that exact pair.
        return shadowOf(notificationManager).getNotification(id, id.hashCode());
    }

    private static String overlayText(ActivityController<? extends SGActivitySmartphone> controller) {
        View overlay = controller.get().findViewById(R.id.sgPushOverlayContainerSmartphone);
        // Checks the overlay was made visible, which showPushMessage does along with setting the
        // overlay's first child's text.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        return ((TextView) ((ViewGroup) overlay).getChildAt(0)).getText().toString();
    }

    @Test
    public void pushShowsNotificationThatOpensTheMessage() {
        // Stores the value the server configuration dialog saves once confirmed, so the activities
        // built below behave as after a confirmed first start.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putInt("show_server_config_dialog", 0).commit();
        Notification notification = receiveMessage("msg42");

        assertEquals(1, shadowOf(notificationManager).size());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Shoes at half price", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent wrapped in the PendingIntent, that is what tapping the
        // notification would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SGActivitySmartphone.class.getName(), open.getComponent().getClassName());

        // A fresh launch from the notification intent shows the message id once the application
        // starts.
        assertEquals("msg42", overlayText(Robolectric.buildActivity(SGActivitySmartphone.class, open).setup()));

        // An activity started without a push keeps its overlay hidden until the notification
        // intent reaches it through onNewIntent.
        ActivityController<SGActivitySmartphone> running = Robolectric.buildActivity(SGActivitySmartphone.class).setup();
        assertEquals(View.GONE, running.get().findViewById(
                R.id.sgPushOverlayContainerSmartphone).getVisibility());
        assertEquals("msg42", overlayText(running.newIntent(open)));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletNotificationOpensTabletMainScreen() {
        // On a large screen the notification targets the tablet activity; only the target is
        // checked, so the preference is not set here.
        Notification notification = receiveMessage("msg43");
        assertEquals(SGActivityTablet.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void errorsDeletionsAndMessagesWithoutIdPostNothing() {
        // GoogleCloudMessaging.getMessageType reads the message_type extra, so these two are
        // classed as a send error and deleted messages, and nothing may be posted for them even
        // though they carry an id.
        receive(new Intent().putExtra("message_type", "send_error").putExtra("telbero", "msg44"));
        receive(new Intent().putExtra("message_type", "deleted_messages").putExtra("telbero", "msg45"));
        // A plain message without the id extra is dropped as well.
        receive(new Intent().putExtra("title", "Sale"));
        assertEquals(0, shadowOf(notificationManager).size());
    }
}
