package com.jalsavan.videomakerapp;

import android.os.Environment;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jalsavan.videomakerapp.application.BaseApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own application on the host device that Robolectric stands for. A device runs ART
 * (libraries such as Retrofit then answer on the main thread), has its shared storage mounted
 * (Robolectric's has no external volume, and the app reads the first one as it starts), and
 * starts each process with no WorkManager yet: Robolectric keeps one JVM for many applications,
 * so this gives each application a fresh WorkManager, with the app's own configuration.
 */
public class DeviceApplication extends BaseApplication {

    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        Configuration config = getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        super.onCreate();
    }
}
