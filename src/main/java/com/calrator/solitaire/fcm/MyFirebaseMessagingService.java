/*
 * Handles Firebase Cloud Messaging events for the app. onCreate registers the notification channel
 * on Android 8.0 and later. onNewToken subscribes the device to a topic built from the package
 * name and build variant. onMessageReceived turns a data payload into a notification through
 * NotificationImageTask, but only while the launcher activity is not resumed. The channel id comes
 * from the same string resource that NotificationImageTask uses, so the two must stay matched.
 */
package com.calrator.solitaire.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calrator.solitaire.AndroidLauncher;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Topic name is built from the package name and the build variant.
     */
    private void subscribeToTopic(@SuppressWarnings("unused") String token) {
        String topic = getApplicationContext().getPackageName() + ".android." + AppConfig.buildVariant.getLabel();
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    private void logDebug(String message) {
        // Debug logging is suppressed in live builds.
        if (!AppConfig.isLive())
            Log.d("MyFirebaseMsgService", message);
    }

    private void onDataPayload() {
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26 onward, which is why onCreate guards this
        // call on the SDK version; the channel uses default importance.
        NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                getString(R.string.channel_human_readable_title),
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
    }

    private void showNotification(String title, String message, String imageUrl) {
        new NotificationImageTask(getApplicationContext(), title, message, imageUrl).execute();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Missing keys give null strings, which are passed on unchanged; a missing image_url
        // produces a notification without a picture.
        if (remoteMessage.getData().size() > 0) {
            logDebug("Message data payload: " + remoteMessage.getData());

            String title = remoteMessage.getData().get("content_title");
            String contentText = remoteMessage.getData().get("content_text");
            String imageUrl = remoteMessage.getData().get("image_url");

            // No notification is shown while AndroidLauncher.sResumed is true.
            if (!AndroidLauncher.sResumed) {
                // Posted to the main looper because this callback runs off the main thread, and
                // AsyncTask.execute must be called from the main thread.
                new Handler(getMainLooper()).post(() -> {
                    showNotification(title, contentText, imageUrl);
                });
            }
            onDataPayload();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        logDebug("Refreshed token: " + token);

        // The topic is subscribed on every token refresh; the token itself plays no part in the
        // topic name.
        subscribeToTopic(token);
    }

}
