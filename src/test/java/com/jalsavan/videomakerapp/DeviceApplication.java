package com.jalsavan.videomakerapp;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jalsavan.videomakerapp.application.BaseApplication;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * The app's own application on the host device that Robolectric stands for. A device runs ART
 * (libraries such as Retrofit then answer on the main thread), has its shared storage mounted
 * (Robolectric's has no external volume, and the app reads the first one as it starts), and
 * starts each process with no WorkManager yet: Robolectric keeps one JVM for many applications,
 * so this gives each application a fresh WorkManager, with the app's own configuration. A device
 * also has its native runtime set up before any thread of the app runs.
 */
public class DeviceApplication extends BaseApplication {

    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        Configuration config = getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        setUpNativeRuntime();
        super.onCreate();
    }

    /**
     * The first native decode in the process makes Robolectric's native runtime look up its JNI
     * classes; two threads doing that at once (Glide's decoders on My videos) abort the JVM. So
     * the main thread makes that first call here, as a device's runtime has it done at start.
     */
    private void setUpNativeRuntime() {
        try {
            File empty = File.createTempFile("native", null, getCacheDir());
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(empty, ParcelFileDescriptor.MODE_READ_ONLY)) {
                BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
            }
            empty.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
