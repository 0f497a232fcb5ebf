/*
 * Sets up process-wide state when the Android app starts. A static block loads the
 * NativeImageProcessor native library before any instance exists. onCreate records the instance,
 * stores a preference value, starts Firebase and Crashlytics, and prepares the media and editor
 * utilities and app directories. It builds the network component last. Static getters then expose
 * both, and WorkManager reads its configuration from this class on demand.
 */
package com.jalsavan.videomakerapp.application;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import app.media.util.MediaUtils;

import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsavan.videomakerapp.application.injection.AppComponentImpl;
import com.jalsavan.videomakerapp.application.injection.ContextHolder;
import com.jalsavan.videomakerapp.application.injection.NetworkModule;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.createchance.imageeditor.ImageEditor;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication implements Configuration.Provider {

    static { System.loadLibrary("NativeImageProcessor"); }
    public static boolean initialized = true;
    public static boolean isAppInBackground;

    /**
     * Null until onCreate assigns it, so getInstance returns null if called before the application
     * is created.
     */
    public static BaseApplication instance;
    /**
     * Stays null until initAppComponent runs as the final step of onCreate.
     */
    private static ThemeApiProvider appComponent;
    public static BaseApplication getInstance() {
        return instance;
    }

    public static ThemeApiProvider getAppComponent() {
        return appComponent;
    }

    /**
     * The builder requires a context module, so dropping setContextModule here would make build
     * fail its requirement check.
     */
    private void initAppComponent(){

        AppComponentImpl.AppComponentBuilder builder = AppComponentImpl.builder();
        builder.setAppModule(new NetworkModule());
        builder.setContextModule(new ContextHolder(this));
        appComponent = builder.build();
    }

    // Seconds since the epoch, or a random number if that fails.
    public int generateId() {
        int id = 0;
        try {
            // getTime is in milliseconds and is divided to seconds, and the modulo keeps the value
            // below Integer.MAX_VALUE before the cast. For example, 5,000,000,000 seconds becomes
            // 705,032,706.
            id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random rand = new Random();
            // nextInt(8999) yields 0 to 8998, so the fallback id falls between 10 and 9008.
            id = rand.nextInt(8999) + 10;
        }
        return id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the initializers called below can already reach getInstance.
        instance = this;
        AppPref.getInstance(this).setValue("NATIVE_ADS_CODE","ca-app-pub-0000000000000000/0000000000");
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        MultiDex.install(this);
        MediaUtils.loadScreenSize(this);
        CommonUtils.setWindowDimensions(this);
        ImageEditor.getInstance().init(this);
        MediaUtils.copyPlaceholderAssets(this);
        MediaUtils.initAppDirectories(this);
        // Runs last, so getAppComponent returns null while the earlier initializers run.
        initAppComponent();
    }

    /**
     * WorkManager starts on demand with this. JobScheduler id 0 is the asset sync's
     * (AdsBaseActivity.scheduleAssetsService), so WorkManager's jobs take ids from 1 on.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setJobSchedulerJobIdRange(1, Integer.MAX_VALUE).build();
    }
}
