/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message gets a fresh channel id and
 * notification id, and then its notification payload is shown with a launch intent unless the
 * saved remove-ads flag is set. New registration tokens are stored in AppPref under "fcmToken".
 */
package com.jalsavan.videomakerapp.notification.push.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;

import com.common.module.storage.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsavan.videomakerapp.application.BaseApplication;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int NOTIFICATION_ID = 0;
    String channelId = null;

    private void sendOtherNotification(@NonNull RemoteMessage remoteMessage) {
        // A message without a notification part shows nothing.
        if (remoteMessage.getNotification() == null)
            return;

        String contentTitle = remoteMessage.getNotification().getTitle();
        String contentBody = remoteMessage.getNotification().getBody();

        boolean isInitialized = true;

        // If reading the flag throws, isInitialized stays true and the splash intent is still
        // used; only an explicit false gives an empty Intent.
        try {
            isInitialized = BaseApplication.initialized;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }
        Intent notificationIntent = isInitialized ? new Intent(getApplicationContext(),
                com.jalsavan.videomakerapp.activities.splash.SplashActivity.class) : null;
        if (notificationIntent == null)
            notificationIntent = new Intent();

        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            MediaUtils.showNotification(this, channelId, NOTIFICATION_ID, contentTitle, contentBody, notificationIntent);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if (remoteMessage == null)
            return;

        channelId = getPackageName().concat("PUSH");

        try {
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE to fit an int; for
            // example, 3,000,000,000 seconds gives 852,516,353. Messages arriving within the same
            // second share an id.
            NOTIFICATION_ID = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback range is 10 to 9008, since nextInt(8999) returns 0 to 8998.
            NOTIFICATION_ID = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // MainPresenter registers this token with the server once a user is logged in.
        AppPref.getInstance(this).setValue("fcmToken", token);
    }
}
