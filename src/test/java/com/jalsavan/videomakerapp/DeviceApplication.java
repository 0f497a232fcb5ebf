package com.jalsavan.videomakerapp;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.jalsavan.videomakerapp.application.BaseApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own application on the host device that Robolectric stands for. A device has its
 * shared storage mounted (Robolectric's has no external volume, and the app reads the first one
 * as it starts), and it installs the libraries' content providers, WorkManager's initializer
 * among them, before the application starts (Robolectric does not): WorkManager is started on
 * demand here instead.
 */
public class DeviceApplication extends BaseApplication implements Configuration.Provider {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        super.onCreate();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
