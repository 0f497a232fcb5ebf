/*
 * Stand-in for FirebaseMessagingService of Firebase Cloud Messaging: the service that the
 * "com.google.firebase.MESSAGING_EVENT" intent starts. As the real one does, it turns a message
 * intent into onMessageReceived(RemoteMessage) and a new-token intent into onNewToken(String), off
 * the main thread, and stops itself when done. On this device nothing sends such intents unless
 * someone starts the service with one.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Intent-Handle");
        thread.setDaemon(true);
        return thread;
    });

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                handle(intent);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            if (token != null) {
                onNewToken(token);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
