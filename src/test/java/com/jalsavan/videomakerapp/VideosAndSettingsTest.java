/*
 * Covers saved videos, the video preview, settings and its dialogs, the more-apps screen, push
 * messages and the daily reminder, each under Robolectric against the test server. setUp empties
 * the app's video folder and clears the cached consent before each test, so tests do not see each
 * other's files. video() writes a real two-second clip with ffmpeg and registers its duration with
 * the metadata shadow. row, text and click read list rows and press dialog buttons, idling the
 * main looper so the app's posted work has run before the assertions.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.startNext;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity;
import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity;
import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity;
import com.jalsavan.videomakerapp.activities.setting.SettingActivity;
import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.notification.push.service.FCMIntentService;
import com.jalsavan.videomakerapp.utils.view.VideoPlayView;

import app.media.util.AppPaths;
import app.media.util.MediaUtils;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideosAndSettingsTest {
    private BaseApplication app;
    /**
     * The app's copy directory, where saved videos live; the list screens read from it and setUp
     * empties it.
     */
    private File videos;

    @Before
    public void setUp() {
        server();
        announceNetwork();
        app = BaseApplication.getInstance();
        videos = new File(MediaUtils.getCopyDirectory(app));
        // listFiles returns null when the folder does not exist yet, which the loop condition
        // covers; only files directly in the folder are deleted.
        File[] left = videos.listFiles(); // the folder outlives a test: start with no saved videos
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        AppPaths.consent = null; // a fresh process has fetched no consent yet
    }

    /** A 2 s video made with ffmpeg, as the device's media framework reads it. */
    private File video(String name, long modified) throws Exception {
        videos.mkdirs();
        File file = new File(videos, name);
        // Needs an ffmpeg binary on the PATH: lavfi's testsrc renders a 2 s, 160x120 pattern, and
        // -y overwrites a file left from an earlier run; inheritIO prints its errors with the
        // run's output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=d=2:s=160x120", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // The modification time is set explicitly because the list orders videos by it.
        assertTrue(file.setLastModified(modified));
        // Robolectric's retriever reads no real media, so the 2000 ms duration registered here is
        // what the app sees, shown as "00:02".
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // Idling 100 ms lets pending layout run so a view holder exists for the position; without
        // one, findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returning the dialog lets a caller press a button and check isShowing in one expression.
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void myVideosListsNewestFirstAndRenamesSharesAndDeletes() throws Exception {
        // Three clips with distinct modification times; newest first gives party, trip, then old
        // at position 2.
        File trip = video("trip.mp4", 1_500_000_000_000L);
        File party = video("party.mp4", 1_600_000_000_000L);
        File old = video("old.mp4", 1_400_000_000_000L);
        MyVideosActivity screen = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvSavedWork);
        waitFor("videos", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("party.mp4", text(row(list, 0), R.id.tvVideoName));
        assertEquals("trip.mp4", text(row(list, 1), R.id.tvVideoName));
        // The detail line is the duration as mm:ss followed by the modification date in dd/MM/yy
        // HH:mm in the default time zone, so the expected text is built with the same format.
        assertEquals("00:02 " + new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(1_600_000_000_000L)),
                text(row(list, 0), R.id.tvVideoDetail));

        row(list, 0).findViewById(R.id.clSavedBg).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(party.getPath(), preview.getStringExtra("videoPath"));

        row(list, 0).findViewById(R.id.ivShareSavedVideo).performClick();
        // Sharing starts a chooser for a result; its inner intent's stream is a content URI under
        // the app's provider authority whose type resolves to video/mp4.
        Intent share = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalsavan.videomakerapp.provider", stream.getAuthority());
        assertEquals("video/mp4", app.getContentResolver().getType(stream));

        // rename: an empty name and a taken one are refused
        row(list, 1).findViewById(R.id.ivMore).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_rename, 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edtRename);
        // The rename field starts with the name without its extension; two spaces are refused as
        // blank and "party" as taken, the dialog staying open with the error on the field.
        assertEquals("trip", name.getText().toString());
        name.setText("  ");
        click(rename, R.id.tvRename);
        assertEquals(app.getString(R.string.please_enter_valid_name), name.getError().toString());
        name.setText("party");
        click(rename, R.id.tvRename);
        assertEquals(app.getString(R.string.file_already_exists), name.getError().toString());
        assertTrue(rename.isShowing());
        name.setText("beach");
        // A free name closes the dialog, removes trip.mp4, and row 1 then reads beach.mp4.
        assertFalse(click(rename, R.id.tvRename).isShowing());
        assertFalse(trip.exists());
        assertEquals("beach.mp4", text(row(list, 1), R.id.tvVideoName));

        // delete one from its menu
        row(list, 2).findViewById(R.id.ivMore).performClick();
        // Row 2 is the oldest clip; confirming its delete removes the file and leaves two rows.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_delete, 0);
        click(ShadowDialog.getLatestDialog(), R.id.tvDelete);
        assertFalse(old.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        // delete several: long press starts selecting, select all, confirm
        row(list, 0).findViewById(R.id.clSavedBg).performLongClick();
        View selectAll = screen.findViewById(R.id.cbSelectAll);
        assertEquals(View.VISIBLE, selectAll.getVisibility());
        selectAll.performClick();
        screen.findViewById(R.id.tvDelete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tvDelete);
        waitFor("empty view", () -> screen.findViewById(R.id.rlEmptyViewMain).getVisibility() == View.VISIBLE);
        assertEquals(0, videos.list().length);
        assertEquals(View.GONE, screen.findViewById(R.id.tvDelete).getVisibility());
    }

    @Test
    public void videoPreviewPlaysSharesAndGoesBackToMyVideos() throws Exception {
        File clip = video("clip.mp4", System.currentTimeMillis());
        // The player shadow needs media info for the data source before prepare succeeds: 2000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent open = new Intent(app, VideoPreviewActivity.class)
                .putExtra("videoPath", clip.getPath()).putExtra("from", "SlideShowMakerActivity");
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        VideoPlayView player = screen.findViewById(R.id.vpvSavedVideo);
        ShadowVideoView device = shadowOf(player);
        assertEquals(clip.getPath(), device.getVideoPath());

        // the device's player has prepared the file
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(clip.getPath());
        media.prepare();
        device.setDuration(media.getDuration());
        device.getOnPreparedListener().onPrepared(media);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Once prepared, the video plays, the seek bar's max is the 2000 ms duration, the end time
        // reads "00:02" and the play/pause icon is hidden; a tap on the clicker pauses and shows
        // it.
        assertTrue(player.isPlaying());
        assertEquals(2000, ((SeekBar) screen.findViewById(R.id.sbVideo)).getMax());
        assertEquals("00:02", text(screen.getWindow().getDecorView(), R.id.tvEndTime));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivPlayPause).getVisibility());
        screen.findViewById(R.id.viewClicker).performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivPlayPause).getVisibility());

        // WhatsApp is installed, Instagram is not; every share goes through the system's chooser
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, send);

        screen.findViewById(R.id.ivWhatsApp).performClick();
        Intent toWhatsApp = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The first share's inner intent resolves to the registered picker activity, and its
        // stream opens to exactly the clip's length, so the provider serves the whole file.
        assertEquals(whatsApp.getClassName(), app.getPackageManager().resolveActivity(toWhatsApp, 0).activityInfo.name);
        assertEquals(clip.length(), app.getContentResolver().openAssetFileDescriptor(
                toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM), "r").getLength());
        screen.findViewById(R.id.ivInsta).performClick();
        Intent toInstagram = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The second share's inner intent matches no activity, yet starting it through the chooser
        // does not throw.
        assertTrue(app.getPackageManager().queryIntentActivities(toInstagram, 0).isEmpty());

        screen.findViewById(R.id.ivBack).performClick();
        // Opened with "from" set to the editor, back starts My Videos and finishes the preview.
        startNext(screen, MyVideosActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myVideosKeepsAVideoThatCouldNotBeRenamed() throws Exception {
        File trip = video("trip.mp4", 1_500_000_000_000L);
        MyVideosActivity screen = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvSavedWork);
        waitFor("videos", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.ivMore).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_rename, 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edtRename)).setText("trip 12/05"); // there is no folder "trip 12"
        click(rename, R.id.tvRename);
        // The failed rename leaves the original file in place and its row unchanged.
        assertTrue(trip.exists());
        assertEquals("trip.mp4", text(row(list, 0), R.id.tvVideoName));
    }

    @Test
    public void videoPreviewStopsUpdatingOnceDestroyed() throws Exception {
        File clip = video("clip.mp4", System.currentTimeMillis());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra("videoPath", clip.getPath())).setup();
        VideoPlayView player = controller.get().findViewById(R.id.vpvSavedVideo);
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(clip.getPath());
        media.prepare();
        shadowOf(player).setDuration(media.getDuration());
        shadowOf(player).getOnPreparedListener().onPrepared(media);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(player.isPlaying());

        // turned: the screen is destroyed without finishing, while the video still plays
        controller.pause().stop().destroy();
        player.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, ((SeekBar) controller.get().findViewById(R.id.sbVideo)).getProgress());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndStoreTheSwitch() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat askForText = screen.findViewById(R.id.swAskForTextSlide);
        assertTrue(askForText.isChecked());
        askForText.performClick();
        // The switch starts on, and one click stores false under "shouldAsk".
        assertFalse(AppPref.getInstance(app).getValue("shouldAsk", true));

        screen.findViewById(R.id.llCheckUpdate).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tvUpdateNow);
        // The update dialog's button opens the store details page for the app's own package
        // through the market scheme; the rate dialog does the same below.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.llRateApp).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.llRateApp);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.llShareApp).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share row starts a chooser whose inner text ends with the details link for the app's
        // package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        screen.findViewById(R.id.llLicenses).performClick();
        LicenseDetailActivity licences = startNext(screen, LicenseDetailActivity.class).get();
        WebView page = licences.findViewById(R.id.wvAll);
        // The licences come from a bundled asset, which must exist and be non-empty.
        assertEquals("file:///android_asset/license/license.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(app.getAssets().open("license/license.html").available() > 0);

        // privacy policy: the consent data comes from the consent server first
        screen.findViewById(R.id.llPrivacy).performClick();
        // The privacy row fetches consent data from the server before starting anything, so the
        // test waits for a started activity; the policy URL it carries comes from the server.
        waitFor("privacy policy", () -> shadowOf(screen).peekNextStartedActivity() != null);
        PrivacyPolicyActivity policy = startNext(screen, PrivacyPolicyActivity.class).get();
        assertEquals(server().getBaseUrl() + "/files/privacy.html", policy.getIntent().getStringExtra("url"));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void consentDialogPostsTheChoiceAndRemoveAdsStaysUnpaid() {
        // A store install in the EEA shows the consent row; the wait is for a dialog holding the
        // non-personalised button, since another dialog could be the latest first.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        AppPref.getInstance(app).setValue("EEA_USER", true);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.llConsent).performClick();
        waitFor("consent dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvNonPersonalize) != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("Help Video Maker stay free", text(consent.getWindow().getDecorView(), R.id.tvTitle));
        click(consent, R.id.tvNonPersonalize);
        // Choosing non-personalised posts "button2" for the app's package to the server and stores
        // that consent has been set.
        waitFor("posted choice", () -> "button2".equals(server().getConsentChoices().get(app.getPackageName())));
        assertTrue(AppPref.getInstance(app).getValue("ADS_CONSENT_SET_KEY", false));

        screen.findViewById(R.id.llInApp).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tvBuy);
        // With no purchase completing, a second of idle leaves remove-ads unset and its row still
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llInApp).getVisibility());
    }

    @Test
    public void settingsRowsFollowTheAdFreeInstallerAndEeaPrefs() {
        // With a pending purchase flagged, settings opens a dialog holding the buy button, and a
        // store install in the EEA shows both rows.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        AppPref.getInstance(app).setValue("EEA_USER", true);
        AppPref.getInstance(app).setValue("IS_PURCHASE_PENDING", true);
        SettingActivity fromStore = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor("pending dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvBuy) != null);
        assertEquals(View.VISIBLE, fromStore.findViewById(R.id.llInApp).getVisibility());
        assertEquals(View.VISIBLE, fromStore.findViewById(R.id.llConsent).getVisibility());

        AppPref.getInstance(app).setValue("EEA_USER", false);
        // Outside the EEA only the in-app row shows; ad-free hides both rows, and so does an
        // install not from the store.
        SettingActivity outsideEea = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, outsideEea.findViewById(R.id.llInApp).getVisibility());
        assertEquals(View.GONE, outsideEea.findViewById(R.id.llConsent).getVisibility());

        AppPref.getInstance(app).setValue("EEA_USER", true);
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        SettingActivity adFree = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, adFree.findViewById(R.id.llInApp).getVisibility());
        assertEquals(View.GONE, adFree.findViewById(R.id.llConsent).getVisibility());

        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", false);
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", false);
        SettingActivity sideloaded = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, sideloaded.findViewById(R.id.llInApp).getVisibility());
        assertEquals(View.GONE, sideloaded.findViewById(R.id.llConsent).getVisibility());
    }

    @Test
    public void moreAppsOpensThePromotedAppInTheStore() {
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals(app.getString(R.string.more_apps), text(screen.getWindow().getDecorView(), R.id.tvToolbarTitle));
        screen.findViewById(R.id.cvView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The promoted card's dialog describes the promoted app, and its yes button opens that
        // app's store page.
        assertTrue(text(dialog.getWindow().getDecorView(), com.module.R.id.tvAdvDescription).contains("TikBitz"));
        click(dialog, com.module.R.id.tvYes);
        assertEquals("market://details?id=com.jalsavan.tikbitz", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheAppUnlessAdFree() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New themes").putExtra("gcm.notification.body", "Try them");
        // The intent carries the messaging action and notification extras as a push arrives;
        // running the service shows one notification with the body as its text, and tapping it
        // opens the splash screen.
        Robolectric.buildService(FCMIntentService.class, push).create().startCommand(0, 1);
        waitFor("notification", () -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Try them", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        // With the remove-ads flag set, the second message is handled, as the service stops
        // itself, but adds no notification.
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class, push).create().startCommand(0, 2).get();
        waitFor("message handled", () -> shadowOf(service).isStoppedBySelf());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void homeSchedulesTheReminderForNineOrTwentyOneAndItNotifies() throws Exception {
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        waitFor("reminder job", () -> reminderJob(jobs) != null);
        JobInfo job = reminderJob(jobs);
        // The start time is read before home is built, so adding the job's minimum latency gives
        // about when it fires. Adding two minutes and truncating to the hour finds the target:
        // 08:59:10 becomes 09:01:10, then 09:00, 50 s ahead, which passes since the hour is 9 or
        // 21 and the gap is under 90 s.
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(before + job.getMinLatencyMillis()), ZoneId.systemDefault());
        LocalDateTime window = at.plusMinutes(2).truncatedTo(ChronoUnit.HOURS);
        assertTrue(at.toString(), (window.getHour() == 9 || window.getHour() == 21)
                && Duration.between(at, window).getSeconds() < 90);

        // a push is shown first; then the job's time has come: WorkManager runs the work, as its
        // job service does
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Robolectric.buildService(FCMIntentService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New themes").putExtra("gcm.notification.body", "Try them"))
                .create().startCommand(0, 1);
        waitFor("push", () -> shadowOf(notifications).size() == 1);
        // WorkManager schedules through its SystemJobService, whose job extras carry the work spec
        // id; startWork runs that work directly, and its notification is the second one shown.
        WorkManagerImpl.getInstance(app).startWork(job.getExtras().getString("EXTRA_WORK_SPEC_ID"));
        waitFor("reminder", () -> shadowOf(notifications).size() == 2);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.scheduled_notification), shown.extras.getString(Notification.EXTRA_TEXT));

        // a tap on each opens the app, the reminder's with its own intent
        for (Notification tapped : shadowOf(notifications).getAllNotifications()) {
            // Sending each content intent starts the splash screen, and only the reminder's intent
            // carries the launched-from-notification flag.
            tapped.contentIntent.send();
            Intent opens = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals(tapped == shown, opens.getBooleanExtra(AppPaths.launchedFromNotifKey, false));
        }
    }

    private static JobInfo reminderJob(JobScheduler jobs) {
        // The first pending job whose service class name ends in SystemJobService is taken as the
        // reminder; null while none is scheduled, which the caller's wait relies on.
        for (JobInfo job : jobs.getAllPendingJobs()) {
            if (job.getService().getClassName().endsWith("SystemJobService")) {
                return job;
            }
        }
        return null;
    }
}
