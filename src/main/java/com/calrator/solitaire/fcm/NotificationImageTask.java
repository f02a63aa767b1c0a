/*
 * Downloads an optional image off the main thread and then posts a notification that opens
 * AndroidLauncher. doInBackground fetches and decodes the bitmap and returns null on any failure.
 * onPostExecute builds the notification on the main thread with the launcher icon, the default
 * notification sound and the bitmap as a big picture. Only a weak reference to the context is
 * held, so the notification is skipped if the context has been collected by then.
 */
package com.calrator.solitaire.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.calrator.solitaire.AndroidLauncher;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import androidx.core.app.NotificationCompat;

class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<Context> contextRef;

    private final String imageUrl;
    private final String title;
    private final String text;

    NotificationImageTask(Context context, String title, String contentText, String imageUrl) {
        contextRef = new WeakReference<>(context);
        this.title = title;
        text = contentText;

        this.imageUrl = imageUrl;
    }

    // Downloads the image
    @Override
    protected Bitmap doInBackground(String... params) {

        try {
            // A null or malformed image_url throws MalformedURLException here, so the task still
            // posts a notification, just without a picture.
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the response is not a decodable image, which also
            // leads to a notification without a picture.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);

            return myBitmap;
        } catch (MalformedURLException e) {
            if (!AppConfig.isLive())
                e.printStackTrace();
        } catch (IOException e) {
            if (!AppConfig.isLive())
                e.printStackTrace();

        }
        // No image when the download fails
        return null;
    }

    // Once complete, show notification with downloaded image
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        Context context = contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, AndroidLauncher.class);
            // CLEAR_TOP removes any activities stacked above an existing launcher activity when
            // the notification is tapped.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_ONE_SHOT lets the intent fire only once, and every
            // notification reuses the same request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = context.getString(R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.mipmap.ic_stat_play_circle_outline)
                    .setLargeIcon(img)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result));
            if (notificationManager != null) {
                // The fixed id 0 makes each new notification replace the previous one instead of
                // adding another.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }
}
