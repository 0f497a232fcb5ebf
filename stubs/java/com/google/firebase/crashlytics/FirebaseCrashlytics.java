/*
 * Stand-in for Firebase Crashlytics (not served by the registry). It belongs to the default
 * FirebaseApp and keeps the collection switch in Crashlytics' own preferences file, as the real SDK
 * does; there is no crash-report server here, so nothing is ever sent.
 */
package com.google.firebase.crashlytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {

    private static final String PREFERENCES_FILE = "com.google.firebase.crashlytics";
    private static final String KEY_COLLECTION_ENABLED = "firebase_crashlytics_collection_enabled";

    private final Context context;

    private FirebaseCrashlytics(Context context) {
        this.context = context;
    }

    /** Throws IllegalStateException before FirebaseApp.initializeApp, as the real SDK does. */
    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics(FirebaseApp.getInstance().getApplicationContext());
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_COLLECTION_ENABLED, enabled).apply();
    }
}
