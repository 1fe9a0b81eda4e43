/*
 * Turns Firebase Cloud Messaging events into device registration and local notifications. A new
 * token is stored, marked as not registered, sent through registerDevice and followed by a topic
 * subscription. Each incoming message is read only from its data payload, and missing title and
 * channel fields fall back to string resources. Before posting, sendNotification downloads a small
 * image and a content image from a base URL supplied by the application's environment manager, and
 * each image that arrives replaces the bundled default large icon or the big-text style.
 */
package com.ralnotec.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralnotec.MainActivity;
import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.RegisterDeviceService;
import com.ralnotec.utils.AppLog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationService extends FirebaseMessagingService {
    /**
     * Topic the device subscribes to again after every token refresh.
     */
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";
    /**
     * Every notification uses this code, so with FLAG_UPDATE_CURRENT the same PendingIntent is
     * reused and its ruleId and screen extras are overwritten by the newest message.
     */
    public static final int Notification_RequestCode = 5225;
    private static String TAG = "NotificationService";

    @Override
    public void onNewToken(String token) {

        try {
            AppLog.d(TAG, "Refreshed token:" + token);

            StoredPreferences sp = new StoredPreferences(this);
            sp.setPushId(token);
            // The new token is saved and the flag cleared first, so the stored state marks this
            // token as not yet registered when registerDevice starts.
            if (sp.isPushRegistered())
                sp.setPushRegistered(false);

            registerDevice();
            FirebaseMessaging.getInstance().subscribeToTopic(FRIENDLY_ENGAGE_TOPIC);

        } catch (Exception e) {
            // Failures while storing, registering or subscribing are logged here and not rethrown.
            AppLog.e(TAG, "Error setting token", e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppLog.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        AppLog.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        AppLog.d(TAG, "FCM Data Message: " + remoteMessage.getData());

        // The message key has no fallback, so a payload without it yields a null body.
        String body = remoteMessage.getData().get("message");
        String ruleId = remoteMessage.getData().containsKey("ruleId") ? remoteMessage.getData().get("ruleId") : null;
        // Missing keys take defaults: the title falls back to the app name, and the channel id and
        // name to default string resources, while ruleId, both image ids and screen stay null.
        String title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : getString(R.string.app_name);

        String smallImageId = remoteMessage.getData().containsKey("smallImageId") ? remoteMessage.getData().get("smallImageId") : null;
        String imageId = remoteMessage.getData().containsKey("imageId") ? remoteMessage.getData().get("imageId") : null;

        String channelId = remoteMessage.getData().containsKey("channelId") ? remoteMessage.getData().get("channelId") : getString(R.string.default_notification_channel_id);
        String channelName = remoteMessage.getData().containsKey("channelName") ? remoteMessage.getData().get("channelName") : getString(R.string.default_notification_channel_name);

        String screen = remoteMessage.getData().containsKey("screen") ? remoteMessage.getData().get("screen") : null;

        sendNotification(body, ruleId, smallImageId, imageId, title, channelId, channelName, screen);
    }

    private void sendNotification(String messageBody, String ruleId, String smallImageId, String imageId, String title, String channelId, String channelName, String screen) {



        // Tapping opens MainActivity with ruleId and screen, either of which may be null;
        // CLEAR_TOP reuses an existing MainActivity by closing the activities above it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ruleId", ruleId);
        intent.putExtra("screen", screen);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, Notification_RequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String notificationURL = ((MainApplication)getApplicationContext()).getEnvironmentManager().getResourceString(EnvironmentVariables.CDPNotificationApi);

        // Both downloads run synchronously before the notification is built, so posting waits for
        // them; each returns null on failure.
        Bitmap smallCdpLargeIcon = getBitmapFromURL(notificationURL + "smallimage/?imageName=" + smallImageId);
        Bitmap cdpImageContent = getBitmapFromURL(notificationURL + "image/?imageName=" + imageId);

        Bitmap defaultCdpIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cdp);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_cdp_notification)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; on older versions the channel arguments
        // are not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);

            // A missing channel is created with high importance; an existing one is registered
            // again with the incoming name, which updates its displayed name.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            } else {
                notificationChannel.setName(channelName);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder.setChannelId(channelId);
        }

        if(smallCdpLargeIcon != null) {
            notificationBuilder.setLargeIcon(smallCdpLargeIcon);
        } else {
            notificationBuilder.setLargeIcon(defaultCdpIcon);
        }
        // BigPictureStyle replaces the BigTextStyle set above, so when a content image arrives the
        // expanded notification shows the picture instead of the long text.
        if(cdpImageContent != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(cdpImageContent));
        }

        // The fixed id means each new message replaces the notification currently shown instead of
        // adding another.
        notificationManager.notify( 5155, notificationBuilder.build());
    }

    private void registerDevice() {

        // Success and failure are only logged; nothing is stored or retried from here.
        RegisterDeviceService service = new RegisterDeviceService(getBaseContext());
        service.execute(
                getBaseContext(), new BaseServiceResponse<Boolean>() {

                    @Override
                    public void onSuccess(Boolean result) {
                        AppLog.e(TAG, "PushId sended");
                    }

                    @Override
                    public void onError(String error) {
                        AppLog.e(TAG, "Error sending tag");
                    }
                });
    }


    /**
     * Returns the decoded bitmap, or null when the URL is malformed, the connection or read throws
     * an IOException, or BitmapFactory cannot decode the bytes; other runtime exceptions
     * propagate. The stream and the connection are closed in finally blocks.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

}
