/*
 * Turns incoming GCM intents into status-bar notifications. onHandleIntent runs on the
 * IntentService worker thread and reads the GCM message type. Send errors and deletions are only
 * logged. Regular messages first refresh the isTablet field and then build a notification whose
 * tap opens the tablet or smartphone activity. Every intent handled here ends with
 * completeWakefulIntent, which releases the wake lock taken by the receiver.
 */
package com.telbero.android.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app12471.R;
import com.telbero.android.lib.push.PushMessageListener;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

public class GcmIntentService extends IntentService implements PushMessageListener {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Uses the runtime class name, so a subclass logs under its own tag.
     */
    protected String logTag = getClass().getSimpleName();
    /**
     * Written by updateTabletMode and read by showNotification to choose the activity to open.
     */
    private boolean isTablet;
    private NotificationManager notificationManager;

    private void updateTabletMode() {
        // All three checks must pass: a LARGE or bigger screen, API level Honeycomb or newer, and
        // the isTabletApp resource flag.
        isTablet = isTabletScreen() && isHoneycombOrNewer() && getResources().getBoolean(R.bool.isTabletApp);
    }

    /**
     *
     * @param intentBundle
     *            bundle containing the notification_id, title and text
     */
    private void showNotification(Bundle intentBundle) {

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Messages without a "telbero" value are logged and dropped, with no notification shown.
        String messageIdentifier = intentBundle.getString("telbero");

        if (messageIdentifier != null) {

            String pushMessageTitle = intentBundle.getString("title");
            String pushMessageBody = intentBundle.getString("text");

            // Only the identifier is forwarded to the opened activity; the title and text are not.
            Bundle appIntentBundle = new Bundle();
            appIntentBundle.putString("telbero", messageIdentifier);

            Log.i(logTag, "building notification with notificationId: " + messageIdentifier);

            Intent appIntent =
                    isTablet
                            ? new Intent(this, SGActivityTablet.class)
                            : new Intent(this, SGActivitySmartphone.class);
            appIntent.putExtras(appIntentBundle);

            // With SINGLE_TOP and CLEAR_TOP, the activities above an existing instance are
            // cleared, and an instance already on top is reused rather than created again.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // use the push notification id as the requestCode for unique pending intents
            PendingIntent pi = PendingIntent.getActivity(this, messageIdentifier.hashCode(), appIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // DEFAULT_ALL turns on the default sound, vibration and lights, BigTextStyle shows the
            // full body when expanded, and auto-cancel removes the notification once it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(pushMessageTitle)
                    .setContentText(pushMessageBody)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessageBody))
                    .setLargeIcon(
                            BitmapFactory.decodeResource(this.getResources(),
                                    R.drawable.telbero_icon));

            // True up to API 19. For example, on API 19 the small icon is telbero_icon, and on API
            // 21 it is push_shopping_cart_icon.
            if (isKitKatOrOlder()) {



                builder.setSmallIcon(R.drawable.telbero_icon);
            } else {
                builder.setSmallIcon(R.drawable.push_shopping_cart_icon);
            }

            // Because of FLAG_UPDATE_CURRENT, a later message with the same identifier replaces
            // the extras of the pending one, and FLAG_ONE_SHOT lets it fire only once.
            builder.setContentIntent(pi);

            // Tag and id both come from the identifier, so a repeated identifier replaces the
            // earlier notification instead of adding a new one.
            notificationManager.notify(messageIdentifier, messageIdentifier.hashCode(), builder.build());

        } else {
            Log.w(logTag, "can not perform showNotification() => notificationId is null.");
        }
    }

    private static boolean isSdkAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    private static boolean isKitKatOrOlder() {
        return Build.VERSION_CODES.KITKAT >= Build.VERSION.SDK_INT;
    }

    private boolean isScreenLayoutAtLeast(int screenLayoutSize) {
        // Masking removes the other screenLayout bits, leaving a size from SMALL (1) to XLARGE (4)
        // to compare.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= screenLayoutSize;
    }

    private static boolean isHoneycombOrNewer() {
        return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    private boolean isTabletScreen() {
        return isScreenLayoutAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * IntentService queues intents and delivers them here one at a time, off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(logTag, "GCMIntentService - onHandleIntent");

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An intent with empty extras skips every branch and only has its wake lock released.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type and ignore any message
             * types that are not handled here.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.e(logTag, "PushMessageType : Error");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.i(logTag, "PushMessageType : Deleted");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.i(logTag, "It is regular message type. Send notification...");
                // Must come before showNotification, because isTablet decides which activity the
                // notification opens.
                updateTabletMode();
                showNotification(extras);
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
