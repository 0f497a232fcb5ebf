package com.jalsavan.videomakerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.service.AssetsService;

import java.lang.reflect.Field;

import stubs.server.ContentServer;

/**
 * What the tests share: the replacement content server (one per test JVM, with the app's hosts
 * and the store's details page pointed at it), the connectivity broadcast that Android keeps
 * sticky, and waiting for work that the app does on background threads.
 */
public final class AppTestSupport {
    private static ContentServer server;

    private AppTestSupport() {
    }

    public static synchronized ContentServer server() {
        if (server == null) {
            try {
                server = ContentServer.start(0, new File("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("media.service.url", server.getBaseUrl());
            System.setProperty("consent.service.url", server.getBaseUrl() + "/");
            System.setProperty("ad.service.url", server.getBaseUrl() + "/");
            System.setProperty("store.details.url", server.getBaseUrl() + "/store/apps/details?id=");
        }
        return server;
    }

    /** The host's part: the sticky connectivity broadcast that a device holds from boot. */
    public static void announceNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher screen and goes through it as {@link #handOver} does. */
    public static Intent registerThroughSplash() {
        return handOver(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * Waits until the app has registered with the server (the asset sync is then scheduled) and
     * the splash has handed over to the next screen, and takes that start off the started list,
     * so that a test reads only the starts of the steps it checks. Returns the hand-over.
     */
    public static Intent handOver(SplashActivity splash) {
        waitFor("registration", () -> RuntimeEnvironment.getApplication()
                .getSystemService(JobScheduler.class).getPendingJob(0) != null);
        waitFor("hand-over", splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * The host's part of JobScheduler: runs the asset sync job that the app scheduled, and waits
     * until the service reports that it has finished.
     */
    public static AssetsService runAssetSync() {
        Application app = RuntimeEnvironment.getApplication();
        if (app.getSystemService(JobScheduler.class).getPendingJob(0) == null) {
            throw new AssertionError("no job was scheduled");
        }
        AssetsService service = Robolectric.buildService(AssetsService.class).create().get();
        service.onStartJob(newJobParameters());
        waitFor("asset sync", () -> !service.running);
        return service;
    }

    private static JobParameters newJobParameters() {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            return (JobParameters) unsafe.getClass().getMethod("allocateInstance", Class.class)
                    .invoke(unsafe, JobParameters.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the last started intent names, as the system would. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        return start(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Starts the activity that the intent names, as the system would. */
    public static <T extends Activity> ActivityController<T> start(Intent next, Class<T> type) {
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }
}
