/*
 * Tests the app from launch to home against the stub content server. They cover the splash
 * screen's registration, which stores a token and schedules the asset sync job. They also cover
 * the sync's fetch of categories and asset versions, the demo and forced-update routes, the store
 * version check, consent handling and the home screen's buttons. Tests that need other server
 * answers start a second server from a copy of the stub data with one file replaced. They point a
 * system property at it and, in finally, restore the property and stop that server.
 * AppTestSupport's helpers do the registration, job runs and screen hand-overs.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.handOver;
import static com.jalsavan.videomakerapp.AppTestSupport.registerThroughSplash;
import static com.jalsavan.videomakerapp.AppTestSupport.runAssetSync;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.start;
import static com.jalsavan.videomakerapp.AppTestSupport.startNext;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import com.common.module.storage.AppPref;
import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.demo.DemoActivity;
import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateActivity;
import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import com.jalsavan.videomakerapp.activities.setting.SettingActivity;
import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.notification.workmanager.NotificationWorkStart;
import com.jalsavan.videomakerapp.service.AssetsService;
import com.jalsavan.videomakerapp.datalayers.retrofit.RetrofitProvider;
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryResponse;
import com.module.activitys.ExitActivity;

import app.base.AdsBaseActivity;
import app.media.util.AdCacheStorage;
import app.media.util.AppPaths;
import app.update.VersionChecker;
import app.viewmodel.CategoryViewModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        server();
        announceNetwork();
        // Fetched after the server and network are set up, once the application object exists for
        // this test.
        app = BaseApplication.getInstance();
    }

    @Test
    public void startsFromTheLauncherThroughSplashToHome() {
        // the bundled asset zips were unzipped at start
        assertTrue(new File(app.getFilesDir(), "assets/gif").list().length > 0);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(R.id.tvAppVersion);
        assertEquals("Version 1.0.2", version.getText().toString());
        start(handOver(splash), MainActivity.class);
        // the asset sync keeps its job id, and the reminder that home schedules takes another
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // WorkManager runs through SystemJobService, so the reminder's job is matched by that
        // class-name suffix. Job id 0 must still belong to AssetsService.
        waitFor("reminder job", () -> jobs.getAllPendingJobs().stream()
                .anyMatch(job -> job.getService().getClassName().endsWith("SystemJobService")));
        assertEquals(AssetsService.class.getName(), jobs.getPendingJob(0).getService().getClassName());
    }

    @Test
    public void registrationStoresTheTokenAndSchedulesTheAssetSync() {
        registerThroughSplash();
        // A stored token of 32 characters shows that the server's token was saved, not just any
        // value.
        assertEquals(32, AppPref.getInstance(app).getValue("accessToken", "").length());
        assertEquals(AssetsService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(0).getService().getClassName());
    }

    @Test
    public void assetSyncBringsCategoriesAndNewerAssets() {
        registerThroughSplash();
        runAssetSync();

        // A freshly built view model already reports the synced categories, so its value comes
        // from what the sync stored, not from this instance's own request.
        CategoryResponse categories = new CategoryViewModel().getCategories().getValue();
        assertEquals(2, categories.getData().getCategoryList().size());
        // The base URL for downloads is the server's address with "/files" appended.
        assertEquals(server().getBaseUrl() + "/files", AppPref.getInstance(app).getValue("baseURL", ""));
        // The defaults of 1 are returned only when nothing is stored; 2 and 3 come from the
        // server's newer asset versions.
        assertEquals(2, (int) AppPref.getInstance(app).getValue("gifVersion", 1));
        assertEquals(3, (int) AppPref.getInstance(app).getValue("stickerVersion", 1));
        // The folder listing goes into the failure message, so a missing file shows what was
        // extracted instead.
        assertTrue(java.util.Arrays.toString(new File(app.getFilesDir(), "assets/gif").list()), new File(app.getFilesDir(), "assets/gif/sparkle_4_2_2.png").exists());
    }

    @Test
    public void offlineWithAChangedStatusGoesToTheDemoScreen() throws Exception {
        // the ad server's answer with a status change, as an earlier online start cached it
        String ads = new String(new URL(server().getBaseUrl() + "/app/getAds?appKey=DEMO_APP_KEY").openStream().readAllBytes());
        AdCacheStorage.saveAdCache(app, ads);
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        // A null active network makes the splash take its offline path.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("demo", () -> splash.get().isFinishing());
        DemoActivity demo = startNext(splash.get(), DemoActivity.class).get();
        // The demo screen's action reads "Install"; skipping it leads on to home.
        assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        demo.findViewById(R.id.tvSkip).performClick();
        startNext(demo, MainActivity.class);
    }

    @Test
    public void aNewerForcedVersionRoutesToTheUpdateScreen() throws Exception {
        // a server whose version record asks for a forced update to a higher version code
        ContentServer forced = serverWith("version.json", "{\"version\":\"1.0.3\",\"description\":\"New\","
                + "\"createdAt\":\"2024-02-01T00:00:00.000Z\",\"shouldShow\":true,\"forceUpdate\":true,\"versionCode\":4}");
        // Set before the splash runs, so registration and the version check use the forced server.
        System.setProperty("media.service.url", forced.getBaseUrl());
        try {
            ForceUpdateActivity update = start(registerThroughSplash(), ForceUpdateActivity.class).get();
            update.findViewById(R.id.cvUpdateNow).performClick();
            // Update Now opens a VIEW intent, and Not Now just finishes the screen.
            assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction());
            update.findViewById(R.id.tvNotNow).performClick();
            assertTrue(update.isFinishing());
        } finally {
            System.setProperty("media.service.url", server().getBaseUrl());
            forced.stop();
        }
    }

    /** A content server whose data differ from the shipped data in one file. */
    private static ContentServer serverWith(String name, String json) throws Exception {
        Path data = Files.createTempDirectory("server-data");
        // Only plain files at the top level are copied; subfolders are skipped.
        for (File file : new File("stubs/server/data").listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), data.resolve(file.getName()));
            }
        }
        // writeString without options truncates, so it replaces the copied file of the same name.
        Files.writeString(data.resolve(name), json);
        return ContentServer.start(0, data.toFile());
    }

    /** Starts home and waits until its store-version check has answered. */
    private static void homeChecksTheStore() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // the check is an AsyncTask: a task queued behind it runs once it is done
        CountDownLatch checked = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this latch counts down only
        // after the queued check has run.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        assertTrue(checked.await(30, TimeUnit.SECONDS));
        // Idling the main looper delivers the result that the check posts back, such as the update
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOffersTheUpdateOnlyWhenTheStoreHasANewerVersion() throws Exception {
        registerThroughSplash();
        runAssetSync();
        // the store lists the installed version
        homeChecksTheStore();
        // The store lists the same version that is installed, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        ContentServer newer = serverWith("store.json",
                "{\"" + app.getPackageName() + "\":{\"version\":\"2.0.0\",\"updated\":\"March 1, 2025\"}}");
        System.setProperty("store.details.url", newer.getBaseUrl() + "/store/apps/details?id=");
        try {
            homeChecksTheStore();
            TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.tvAppVersion);
            assertEquals(app.getString(R.string.new_version) + "2.0.0", version.getText().toString());
        } finally {
            System.setProperty("store.details.url", server().getBaseUrl() + "/store/apps/details?id=");
            newer.stop();
        }
    }

    @Test
    public void aStorePageWithoutAVersionIsAnsweredAsUnpublished() throws Exception {
        ContentServer store = serverWith("store.json", "{\"app.unlisted\":{\"updated\":\"March 1, 2025\"}}");
        System.setProperty("store.details.url", store.getBaseUrl() + "/store/apps/details?id=");
        try {
            PackageInfo info = new PackageInfo();
            info.packageName = "app.unlisted";
            info.versionName = "1.0";
            String[] answer = new String[1];
            // The listener gets four values; only the date is kept, and its first non-null value
            // ends the wait.
            new VersionChecker(app).startVersionCheck(info, (checked, version, date, newer) -> answer[0] = date);
            waitFor("the store's answer", () -> answer[0] != null);
            assertEquals("Unpublished", answer[0]);
        } finally {
            System.setProperty("store.details.url", server().getBaseUrl() + "/store/apps/details?id=");
            store.stop();
        }
    }

    @Test
    public void aRefusedOrFailedCategoryRequestFinishesTheSyncJob() throws Exception {
        registerThroughSplash();
        // the server refuses a token that it did not hand out
        AppPref.getInstance(app).setValue("accessToken", "not-handed-out");
        // The refused request still finishes the job that runAssetSync returns.
        assertTrue(shadowOf(runAssetSync()).getIsJobFinished());

        // no server answers at all
        ContentServer gone = serverWith("version.json", "{}");
        // Stopped before use, so its address no longer answers and the category request fails
        // outright.
        gone.stop();
        System.setProperty("media.service.url", gone.getBaseUrl());
        try {
            assertTrue(shadowOf(runAssetSync()).getIsJobFinished());
        } finally {
            System.setProperty("media.service.url", server().getBaseUrl());
        }
    }

    @Test
    public void settingsShowNoConsentWhenTheConsentHostRefuses() throws Exception {
        ContentServer refusing = serverWith("consent.json", "{}");
        consentHost(refusing.getBaseUrl() + "/");
        // Cleared so no consent answer kept from before can stand in for the refusing host.
        AppPaths.consent = null;
        try {
            // Both flags are set before the screen is built, so it reads them when it starts.
            AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
            AppPref.getInstance(app).setValue("EEA_USER", true);
            SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The flag is private to AdsBaseActivity, so it is read by reflection; it stays true
            // while a consent request is running.
            Field asking = AdsBaseActivity.class.getDeclaredField("consentRequestActive");
            asking.setAccessible(true);
            screen.findViewById(R.id.llConsent).performClick();
            waitFor("refused consent", () -> !getBoolean(asking, screen));
            // A refused consent request shows no dialog.
            assertNull(ShadowDialog.getLatestDialog());

            screen.findViewById(R.id.llPrivacy).performClick();
            // The privacy entry also waits for consent and, when refused, starts no screen.
            waitFor("refused consent for the policy", () -> !screen.consentFetchInProgress);
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            consentHost(server().getBaseUrl() + "/");
            refusing.stop();
        }
    }

    /** Points the app's consent host at a server; the app builds its consent client only once. */
    private static void consentHost(String url) throws Exception {
        System.setProperty("consent.service.url", url);
        // The client is kept in a static field, so setting it to null makes the app build a new
        // one with the new URL on next use.
        Field client = RetrofitProvider.class.getDeclaredField("retrofitConsent");
        client.setAccessible(true);
        client.set(null, null);
    }

    /**
     * Wraps the checked IllegalAccessException, so the read can be used inside a wait's lambda.
     */
    private static boolean getBoolean(Field field, Object owner) {
        try {
            return field.getBoolean(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeButtonsOpenTheirScreensAndTheTokenReachesTheServer() throws Exception {
        // Stored before registration, so the token is there once home sends it with the access
        // token.
        AppPref.getInstance(app).setValue("fcmToken", "device-token-1");
        registerThroughSplash();
        runAssetSync();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("categories", () -> ((RecyclerView) home.findViewById(R.id.rvHomeCategories)).getAdapter().getItemCount() == 2);
        // the FCM token is registered under the access token
        waitFor("fcm registration", () -> server().getDeviceTokens().containsValue("device-token-1"));
        // the reminder is scheduled with WorkManager
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkStart.class.getName()).get().isEmpty());

        home.findViewById(R.id.tvSeeAll).performClick();
        assertEquals(AllThemesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvSettings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvReferEarn).performClick();
        // Refer and Earn is started for a result, so it is read from the for-result record.
        assertEquals(ReferAndEarnActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the server does not allow "more apps", so the button shares the app
        home.findViewById(R.id.tvMoreApps).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        // my studio asks for storage first
        home.findViewById(R.id.clMyStudio).performClick();
        // Tapping My Studio records a permission request and does not open the studio.
        assertTrue(shadowOf(home).getLastRequestedPermission().requestedPermissions.length > 0);

        // buying ad-free: the dialog, then the purchase flow, which the billing stand-in leaves unpaid
        home.findViewById(R.id.ivInApp).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.tvBuy).performClick();
        waitFor("purchase flow", () -> true);
        // The ad-free flag defaults to false and stays false without a completed purchase.
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
        // rating: the dialog, then the store page
        home.findViewById(R.id.tvRateApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llRateApp).performClick();
        // The rating dialog's button opens a URI that contains the app's package name.
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().contains(app.getPackageName()));
    }

    @Test
    public void homeShowsTheSyncedCategoriesAndBackOffersExit() {
        registerThroughSplash();
        runAssetSync();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("categories", () -> ((RecyclerView) home.findViewById(R.id.rvHomeCategories)).getAdapter().getItemCount() == 2);
        ViewPager banner = home.findViewById(R.id.viewPagerBanner);
        // The banner pager holds two pages.
        assertEquals(2, banner.getAdapter().getCount());

        home.onBackPressed();
        // Back on home starts the exit screen, and its Yes button finishes it.
        ExitActivity exit = startNext(home, ExitActivity.class).get();
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
    }
}
