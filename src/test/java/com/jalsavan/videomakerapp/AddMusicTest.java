/*
 * Drives the add-music screen under Robolectric against the stub content server and a fake media
 * store. Setup registers through the splash screen first, so every request carries a token. Each
 * test then opens a fresh activity and finds its pages and inner pages by ViewPager2 fragment
 * tags. It works rows with clicks and synthesized touch events. Device tracks are real MP3 tones
 * made with ffmpeg, and their ffprobe lengths are given to the media shadows so the retriever and
 * player report them. Every MediaPlayer created goes into players, which playing() scans.
 * localSongs must run before setRange, because it sets songMs.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.module.storage.AppPref;
import com.google.android.material.tabs.TabLayout;
import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity;
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicViewModel;
import com.jalsavan.videomakerapp.activities.splash.SplashActivity;

import app.media.util.AppPaths;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The add-music screen (Library and Local pages), as the editor opens it for a result. */
@RunWith(RobolectricTestRunner.class)
public class AddMusicTest {
    /**
     * Every MediaPlayer created after setUp registers the create listener, in creation order.
     * JUnit builds a new test instance per test, so the list starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /** The length of the track that localSongs put on the device, which its range bar spans. */
    private long songMs;

    @Before
    public void setUp() {
        server();
        announceNetwork();
        // the app registers on its first start and sends the server's token with every later call
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The stored token defaults to empty when absent, so the wait ends as soon as registration
        // has saved any token.
        waitFor("registration", () -> !AppPref.getInstance(RuntimeEnvironment.getApplication()).getValue("accessToken", "").isEmpty());
        // Registered last, so players made during registration are not collected; playing() only
        // sees players the screen itself creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void libraryShowsOneTabPerCategoryCachesItAndRefetchesOnPull() throws Exception {
        // Page 0 is the Library page; the stub server's data supply the two categories checked
        // below.
        Fragment library = page(open().getSupportFragmentManager(), 0);
        TabLayout tabs = library.getView().findViewById(R.id.tlMusic);
        waitFor("categories", () -> tabs.getTabCount() == 2);
        assertEquals("Calm", tabs.getTabAt(0).getText());
        assertEquals("Happy", tabs.getTabAt(1).getText());
        // Goes through list(), which waits for the inner pager to add the fragment for category 1
        // before reading its RecyclerView.
        RecyclerView happy = list(library, 1);
        waitFor("tracks", () -> happy.getChildCount() == 2);
        assertEquals("Happy G", text(row(happy, 1), R.id.tvAudioName));
        // The app writes the fetched list to this file in its files directory; finding a track
        // name in it shows the answer was cached.
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AudioList.txt");
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("Happy G"));

        // offline the cached answer is shown
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored before the pull further down.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline to the next screen opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment cached = page(open().getSupportFragmentManager(), 0);
        TabLayout cachedTabs = cached.getView().findViewById(R.id.tlMusic);
        waitFor("cached categories", () -> cachedTabs.getTabCount() == 2);

        // with neither, the no-connection message; a pull once online fetches again
        cache.delete();
        // Offline with the cache file deleted, the page has nothing to show, so the empty view
        // with the no-connection text appears.
        Fragment bare = page(open().getSupportFragmentManager(), 0);
        View empty = bare.getView().findViewById(R.id.rlEmptyView);
        waitFor("message", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(bare.getString(R.string.no_connection), text(empty, R.id.tvEmptyMessage));
        // Online again before the pull, so the refresh reaches the server instead of failing like
        // the first load.
        shadowOf(cm).setActiveNetworkInfo(network);
        pullDown(bare.getView().findViewById(R.id.refreshView));
        TabLayout bareTabs = bare.getView().findViewById(R.id.tlMusic);
        // Both conditions are needed: the tabs must be back and the empty view hidden again.
        waitFor("refetched categories", () -> bareTabs.getTabCount() == 2 && empty.getVisibility() == View.GONE);
        assertTrue(cache.exists());

        // the page, pulled or not, lets go of the screen's list when it goes
        FragmentManager fm = bare.getParentFragmentManager();
        // The view model is scoped to the activity, so it outlives the page; an observer left on
        // its LiveData after removal would still hold the removed page.
        LiveData<?> answer = new ViewModelProvider(bare.requireActivity()).get(AddMusicViewModel.class).getAudioResponse();
        fm.beginTransaction().remove(bare).commitNow();
        assertFalse(answer.hasObservers());
    }

    @Test
    public void aRefusedListLeavesTheScreenStanding() {
        AppPref pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        String token = pref.getValue("accessToken", "");
        List<Throwable> errors = new ArrayList<>();
        // The handler is process-wide static state, so it is reset in finally along with the real
        // token.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // the server refuses a token that it never issued
            pref.setValue("accessToken", "unknown");
            open();
            long until = System.currentTimeMillis() + 3_000;
            // The wait ends at the first undelivered error or after 3 seconds, whichever comes
            // first.
            waitFor("the refused answer", () -> !errors.isEmpty() || System.currentTimeMillis() > until);
            // Comparing against an empty list, rather than asserting emptiness, puts any caught
            // errors into the failure message.
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            pref.setValue("accessToken", token);
        }
    }

    @Test
    public void downloadTurnsARowIntoAUsableOneThatIsKnownOnTheNextLoad() throws Exception {
        // The tone the stub server serves for this track, used both as the expected bytes and for
        // its probed length.
        File served = new File("stubs/server/data/files/audio/tone1.mp3");
        File target = new File(AppPaths.audiosDir, "Calm/Calm A.mp3");
        // Deleted so the first row starts out not downloaded and shows its download icon.
        target.delete();
        // the decoder will know the served tone once it lands at its place in the category folder
        registerMedia(target.getPath(), durationMs(served));

        RecyclerView calm = list(page(open().getSupportFragmentManager(), 0), 0);
        waitFor("tracks", () -> calm.getChildCount() == 2);
        assertEquals(View.VISIBLE, row(calm, 0).findViewById(R.id.ivDownload).getVisibility());
        row(calm, 0).findViewById(R.id.ivDownload).performClick();
        // The Use label appears once the download is complete, so the wait ends there.
        waitFor("download", () -> row(calm, 0).findViewById(R.id.tvUse).getVisibility() == View.VISIBLE);
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(target.toPath()));
        assertEquals(View.GONE, row(calm, 0).findViewById(R.id.ivDownload).getVisibility());
        // The served tone's probed length is about 2,000 ms, which shows as "00:02" in mm:ss.
        assertEquals("00:02", text(row(calm, 0), R.id.tvDuration));
        row(calm, 0).findViewById(R.id.rlAudio).performClick();
        waitFor("playing", () -> playing() != null);

        // A second, freshly opened screen must find the file already in the category folder: row 0
        // offers Use at once, while row 1, never downloaded, still offers the download.
        RecyclerView again = list(page(open().getSupportFragmentManager(), 0), 0);
        waitFor("tracks", () -> again.getChildCount() == 2);
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.tvUse).getVisibility());
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.ivDownload).getVisibility());
    }

    @Test
    public void localShowsOneTabPerFolderOfLongEnoughTracks() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Tracks of 3 and 4 s are left out, while 12 and 14 s are kept. So Ringtones, which holds
        // only a 4 s track, gets no tab, and Music shows only walk.mp3.
        onDevice(mp3(new File(root, "Music/walk.mp3"), 12), mp3(new File(root, "Music/beep.mp3"), 3),
                mp3(new File(root, "Recordings/talk.mp3"), 14), mp3(new File(root, "Ringtones/ring.mp3"), 4));

        // Page 1 is the Local page.
        Fragment local = page(open().getSupportFragmentManager(), 1);
        TabLayout tabs = local.getView().findViewById(R.id.tlMusic);
        waitFor("folders", () -> tabs.getTabCount() == 2);
        assertEquals("Music", tabs.getTabAt(0).getText());
        assertEquals("Recordings", tabs.getTabAt(1).getText());
        RecyclerView music = list(local, 0);
        waitFor("tracks", () -> music.getChildCount() == 1);
        assertEquals("walk.mp3", text(row(music, 0), R.id.tvAudioName));
        assertEquals("00:12", text(row(music, 0), R.id.tvDuration));

        // a pull there keeps the folders, also once the Library's categories have come
        TabLayout categories = page(local.getParentFragmentManager(), 0).getView().findViewById(R.id.tlMusic);
        waitFor("categories", () -> categories.getTabCount() == 2);
        SwipeRefreshLayout refresh = local.getView().findViewById(R.id.refreshView);
        pullDown(refresh);
        // The assertion after the refresh shows the Local tabs were not replaced by the Library's
        // categories.
        waitFor("refresh ended", () -> !refresh.isRefreshing());
        assertEquals("Music", tabs.getTabAt(0).getText());
    }

    @Test
    public void aSelectedRowPlaysItsRangeAndPlayPauseToggles() throws Exception {
        // A single 20 s track gives the range end, 15.5 s, room to stop well before the track
        // ends.
        RecyclerView songs = localSongs(20);
        View row = row(songs, 0);
        row.findViewById(R.id.rlAudio).performClick();
        waitFor("playing", () -> playing() != null);
        setRange(row, 5_500, 15_500);
        // A position of at least 5,500 ms shows that playback was moved to the range start and did
        // not begin at zero.
        waitFor("playing the range", () -> playing() != null && position() >= 5_500);
        MediaPlayer player = playing();
        int[] last = {0};
        waitFor("stop at the range end", () -> {
            // Positions are recorded only while started; END is the state after release. So last
            // keeps the final position reached before the range check stopped playback.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                last[0] = shadowOf(player).getCurrentPositionRaw();
            }
            return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
        });
        // the range end is checked once a second, well before the track's own end (20 s)
        assertTrue(String.valueOf(last[0]), last[0] >= 15_000 && last[0] <= 17_000);

        // The play/pause button first restarts playback from the range start, then a second tap
        // pauses it.
        row.findViewById(R.id.icPlayMusic).performClick();
        waitFor("playing again", () -> playing() != null && position() >= 5_500);
        row.findViewById(R.id.icPlayMusic).performClick();
        waitFor("paused", () -> playing() == null);
    }

    @Test
    public void useCutsTheRangeAndReturnsItToTheEditor() throws Exception {
        RecyclerView songs = localSongs(20);
        View row = row(songs, 0);
        row.findViewById(R.id.rlAudio).performClick();
        setRange(row, 5_500, 15_500);
        // Taken before the click, since the screen finishes once the cut is returned.
        Activity activity = (Activity) songs.getContext();
        row.findViewById(R.id.tvUse).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must be showing right after the click, while the cut is still
        // running.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitFor("result", activity::isFinishing);
        assertFalse(progress.isShowing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("song.mp3", result.getStringExtra("dummyName"));
        File cut = new File(result.getStringExtra("audioPath"));
        // Compared as canonical paths, so differences in how the two paths are spelled do not
        // matter.
        assertEquals(new File(AppPaths.tempAudioFile).getCanonicalPath(), cut.getCanonicalPath());
        // The cut spans 15,500 − 5,500 = 10,000 ms; the 100 ms tolerance allows for MP3 frame
        // boundaries in the probed length.
        assertEquals(10_000, durationMs(cut), 100);
    }

    @Test
    public void useOfAVanishedTrackShowsTheFailureToast() throws Exception {
        RecyclerView songs = localSongs(20);
        Activity activity = (Activity) songs.getContext();
        // the file goes away after the list was read, so ffmpeg cannot open it
        new File(Environment.getExternalStorageDirectory(), "Music/song.mp3").delete();
        row(songs, 0).findViewById(R.id.tvUse).performClick();
        waitFor("toast", () -> "Failed to crop!".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open, and the progress dialog from the click is dismissed.
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // --- the screen

    private static AddMusicActivity open() {
        // Each call builds and resumes a new activity; earlier instances are not finished here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMusicActivity.class);
        return Robolectric.buildActivity(AddMusicActivity.class, intent).setup().get();
    }

    /** The page at position i of a ViewPager2 whose fragments the given manager holds. */
    private static Fragment page(FragmentManager fm, int i) {
        // Returns null until the pager has added that page, which is why list() waits on it.
        return fm.findFragmentByTag("f" + i);
    }

    /** The track list of category or folder i on a Library or Local page. */
    private static RecyclerView list(Fragment musicPage, int i) {
        // Inner pages are added only after layout, so the fragment for category or folder i may
        // not exist yet.
        waitFor("page " + i, () -> page(musicPage.getChildFragmentManager(), i) != null);
        return page(musicPage.getChildFragmentManager(), i).getView().findViewById(R.id.rvAudioList);
    }

    private static View row(RecyclerView list, int i) {
        // Returns the view only for positions that have been laid out; callers wait on
        // getChildCount first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A Local page with one folder holding song.mp3, and its track list. */
    private RecyclerView localSongs(int seconds) throws Exception {
        // songMs takes the probed length, which is the same value given to the shadows. This way
        // setRange maps times against the length the app itself sees.
        File song = mp3(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), seconds);
        songMs = durationMs(song);
        onDevice(song);
        // Local page (1), first folder (0), which is Music.
        RecyclerView songs = list(page(open().getSupportFragmentManager(), 1), 0);
        waitFor("tracks", () -> songs.getChildCount() == 1);
        return songs;
    }

    /** Drags the range bar's thumbs to the given positions (ms), one release each. */
    private void setRange(View row, long start, long end) {
        View bar = row.findViewById(R.id.sbRange);
        waitFor("range bar", () -> bar.isShown() && bar.getWidth() > 0);
        // 8 dp, converted to pixels, is kept clear at each end; the thumbs travel between left and
        // right.
        float radius = 8 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius;
        float right = bar.getWidth() - bar.getPaddingRight() - radius;
        // The start thumb is picked up at the left end and the end thumb at the right end. With
        // songMs 20,000 and start 5,500, the start thumb lands 27.5% of the way from left to
        // right.
        drag(bar, left, left + (right - left) * start / songMs);
        drag(bar, right, left + (right - left) * end / songMs);
    }

    private static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        // All three events share one down time; the move and the release come 50 and 100 ms after
        // it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Pulls the list down past the refresh distance and lets go. The spinner then animates to its
     * place, and on a device the frame that ends that animation starts the refresh; Robolectric
     * runs the animation but draws no frames, so that end is delivered here as a frame would.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves at y = 30, 130, … 1130; the release is at 1200, far past the refresh distance.
        for (int y = 30; y <= 1200; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // Letting go past the distance sets the refreshing state at once, before the spinner
        // animation runs.
        assertTrue(layout.isRefreshing());
        // The spinner is the ImageView child; it is checked at index 0 and otherwise taken from
        // index 1.
        View spinner = layout.getChildAt(0) instanceof ImageView ? layout.getChildAt(0) : layout.getChildAt(1);
        waitFor("spinner in place", () -> spinner.getAnimation() == null || spinner.getAnimation().hasEnded());
        // onAnimationEnd is a protected method of View, so it is reached by reflection.
        Method frameEnd = View.class.getDeclaredMethod("onAnimationEnd");
        frameEnd.setAccessible(true);
        frameEnd.invoke(spinner);
    }

    // --- the player

    private MediaPlayer playing() {
        // Returns the first player in the STARTED state, or null when none is playing (for example
        // when paused).
        for (MediaPlayer p : players) {
            if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) {
                return p;
            }
        }
        return null;
    }

    private int position() {
        // Reads the started player, so callers only use it after playing() has returned non-null.
        return shadowOf(playing()).getCurrentPositionRaw();
    }

    // --- the device's media: files made here, the media store's rows, and their decoded lengths

    /** An MP3 tone of the given length, made by ffmpeg and known to the host's media decoder. */
    private static File mp3(File file, int seconds) throws Exception {
        // ffmpeg must be on the host's PATH; -y overwrites an existing file, and the lavfi sine
        // source yields a 440 Hz tone of exactly the requested seconds.
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-b:a", "32k", file.getPath()).inheritIO().start();
        // A non-zero exit fails the test here, before a broken file can reach the app.
        assertEquals(0, p.waitFor());
        registerMedia(file.getPath(), durationMs(file));
        return file;
    }

    private static long durationMs(File file) throws Exception {
        // format=duration with csv=p=0 prints only the duration in seconds, for example
        // "12.034000", which becomes 12,034 ms.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        // The output is read fully before waitFor, so the process cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(0, p.waitFor());
        return Math.round(Double.parseDouble(out) * 1000);
    }

    /** What a device's decoder would say of the file at this path: its length, and that it plays. */
    private static void registerMedia(String path, long durationMs) {
        // The retriever hands out its metadata as strings, so the length is stored as text.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // The second argument is the preparation delay; zero makes prepare complete without
        // waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
    }

    /** The device's media store, holding the given audio files. */
    private static void onDevice(File... files) {
        // Registers a new provider for the media store authority, so the app's audio queries reach
        // it. Only the files passed to the latest call are listed.
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (File f : files) {
            provider.files.add(f.getAbsolutePath());
        }
    }

    /** The part of the media store the app reads: audio rows with their file path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Absolute file paths, listed in the order they were added.
         */
        final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection, selection and sort. Each query returns one DATA column,
            // with one row per file, so any filtering by length is left to the app.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.DATA});
            for (String f : files) {
                cursor.addRow(new Object[] {f});
            }
            return cursor;
        }

        /**
         * The app only reads, so type, insert, delete and update do nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
