/*
 * Tests the messaging service. A data message with a title, text and image address becomes a
 * notification on the game_news channel while the launcher is not resumed: with the picture when
 * the image downloads, and without it when the download fails. A resumed launcher gets no
 * notification, and a new token subscribes to a topic named after the build variant. Images come
 * from a local HTTP server on a free loopback port, and the test polls the main looper until the
 * image task posts.
 */
package com.calrator.solitaire.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.calrator.solitaire.AndroidLauncher;
import com.calrator.solitaire.AppConfig;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private MyFirebaseMessagingService service;
    private NotificationManager manager;

    private void send(String imageUrl) {
        // Clears earlier notifications, so the wait below sees only this message's notification
        // and get(0) returns it.
        manager.cancelAll();
        // The null second argument means the message carries only data, with no notification
        // payload.
        service.onMessageReceived(new RemoteMessage(Map.of("content_title", "Daily deal",
                "content_text", "Play now", "image_url", imageUrl), null));
    }

    /** Sends a data message and waits for the image task to post its notification. */
    private Notification receive(String imageUrl) throws InterruptedException {
        send(imageUrl);
        // Up to 500 rounds of running main-looper tasks and sleeping 10 ms (about five seconds),
        // giving the image task time to finish.
        for (int i = 0; i < 500 && shadowOf(manager).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Throws IndexOutOfBoundsException if nothing was posted in time.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void postsDataMessagesWhileNotResumedAndSubscribesOnNewToken() throws Exception {
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        manager = service.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("game_news"));

        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /deal.png is served; any other path, such as /missing.png, gets the server's 404.
        server.createContext("/deal.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            // sResumed is a static flag shared with the launcher; the finally block resets it, so
            // later tests start unresumed.
            AndroidLauncher.sResumed = false;
            Notification shown = receive(base + "/deal.png");
            assertEquals("Daily deal", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("game_news", shown.getChannelId());
            assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));

            // A failed download still posts the notification, only without a picture.
            assertNull(receive(base + "/missing.png").extras.get(Notification.EXTRA_PICTURE));

            AndroidLauncher.sResumed = true;
            send(base + "/deal.png");
            // While the launcher is resumed, nothing is queued on the main looper, so no
            // notification is on its way.
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            AndroidLauncher.sResumed = false;
            server.stop(0);
        }

        service.onNewToken("token");
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(item -> item.msg.equals(
                "subscribed com.calrator.solitaire.android." + AppConfig.buildVariant.getLabel())));
    }
}
