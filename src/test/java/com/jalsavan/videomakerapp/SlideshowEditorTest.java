/*
 * Drives the slideshow editor activity end to end under Robolectric, with native graphics so views
 * draw real pixels that the tests can read back as colours. Each test opens an editor through the
 * shared support steps in setUp, waits until its slides are loaded into the shared engine
 * singleton, then acts through clicks, timeline taps, dialog buttons and faked activity results.
 * Checks compare sampled preview, timeline or video colours against the expected slide colours
 * with a per-channel tolerance. Saved output is inspected with the host's ffmpeg and ffprobe
 * tools, which these tests need on the PATH.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.registerThroughSplash;
import static com.jalsavan.videomakerapp.AppTestSupport.runAssetSync;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity;
import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity;
import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity;
import com.jalsavan.videomakerapp.activities.gallery.GalleryActivity;
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity;
import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.createchance.imageeditor.IEManager;
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel;
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel;
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel;
import com.jalsavan.videomakerapp.datalayers.model.theme.Theme;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.models.ThemeStickerModel;

import app.media.util.AppPaths;
import app.media.util.MediaUtils;
import app.media.util.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The slideshow editor, from a theme or the user's photos to the saved video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowEditorTest {
    // the border colours of the served pictures p1 and p2, the slides of theme 101
    private static final int P1 = 0xea1e63;
    private static final int P2 = 0x3f51b7;

    /**
     * Application instance reused to resolve files, permissions and request headers in the helpers
     * below.
     */
    private BaseApplication app;
    /**
     * The same singleton the editor plays through, so tests can seek, pause and count slides
     * directly.
     */
    private IEManager engine;

    /**
     * Runs before each test, so every editor starts from a freshly registered, synced app.
     */
    @Before
    public void setUp() throws Exception {
        server();
        announceNetwork();
        app = BaseApplication.getInstance();
        registerThroughSplash();
        runAssetSync();
        // Fetched after the support steps so that every test and helper shares the instance the
        // editor uses.
        engine = IEManager.getInstance();
        // the device's media framework reads the bundled music that a theme without its own gets
        mediaOnDevice(new File(app.getFilesDir(), "sample_audio.mp3"), 2064);
    }

    /**
     * Registers a fake duration for a file with both Robolectric media shadows, so
     * MediaMetadataRetriever and MediaPlayer report the given length without decoding anything.
     */
    private static void mediaOnDevice(File file, int millis) {
        // The metadata value must be a string, hence the concatenation.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        // The second MediaInfo argument is the preparation delay; zero lets the player prepare at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * Builds and fully sets up the editor, then blocks until loading is over and the engine holds
     * the expected number of slides.
     */
    private SlideShowMakerActivity open(Intent intent, int slides) {
        SlideShowMakerActivity editor = Robolectric.buildActivity(SlideShowMakerActivity.class, intent).setup().get();
        View dialog = editor.findViewById(R.id.llDialog);
        View progress = editor.findViewById(R.id.rlProgress);
        // Both the dialog and the progress overlay must be hidden and the count must match, since
        // the slides may be counted before the overlays close.
        waitFor("slides", () -> dialog.getVisibility() == View.GONE && progress.getVisibility() == View.GONE
                && engine.getSlideCount() == slides);
        return editor;
    }

    /** As the theme list opens a published theme. */
    private SlideShowMakerActivity openTheme(String id, int slides) {
        return open(new Intent(app, SlideShowMakerActivity.class).putExtra("isPublished", true)
                .putExtra("themeTableId", id).putExtra("catName", "Love"), slides);
    }

    /**
     * Clicks a view and then drains the main looper, so any work the click posts has run before
     * the caller checks results.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The play button toggles, so it is clicked only while the engine plays; clicking a paused
     * editor would start playback.
     */
    private static void pause(SlideShowMakerActivity editor) {
        if (IEManager.getInstance().isPlaying()) click(editor, R.id.ivPlayPauseSlideShow);
    }

    /** Runs the clock (the engine's ticks) for millis. */
    private static void play(long millis) {
        // idleFor moves Robolectric's main-looper clock forward and runs every task due in that
        // span, which is what advances playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Draws the view into a bitmap of the given width and the view's own height, then reads one
     * pixel; x must be under width or getPixel throws.
     */
    private static int colourAt(View view, int width, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(width, view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** The preview's colour near its top middle, where a slide shows its border. */
    private static int previewColour(Activity editor) {
        // Samples the horizontal centre at one tenth of the height, e.g. (540, 96) for a 1080 by
        // 960 view.
        View preview = editor.findViewById(R.id.sfvRenderView);
        return colourAt(preview, preview.getWidth(), preview.getWidth() / 2, preview.getHeight() / 10);
    }

    /**
     * Compares blue, green and red (shifts 0, 8 and 16) and ignores alpha; each must differ by
     * under 40. For example, expected 0x00ff00 against 0xff10f020 differs by 32, 15 and 16, so it
     * passes. The tolerance absorbs JPEG and video compression.
     */
    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff));
            assertTrue(String.format("expected %06x, got %06x", expected, actual & 0xffffff), difference < 40);
        }
    }

    /** Taps the timeline at content x (the strip starts at half its width, under the play head). */
    private static void tapTimeline(Activity editor, float contentX) {
        // Subtracts the current scroll to turn content x into view x; at scroll 300, content x 672
        // becomes 372.
        View timeline = editor.findViewById(R.id.horizontalListView);
        float x = contentX - timeline.getScrollX();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and spot act as a tap; y is 20 pixels, inside the
        // strip.
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 20, 0));
    }

    /** The content x of the timeline's slide at index, for slides of 3 s (48dp a second, 24dp gaps). */
    private static float slideX(Activity editor, int index) {
        // For density 1 and a 1000-pixel timeline, index 1 gives 500 + 168 + 4 = 672, where 168 is
        // 144 for three seconds plus the 24 gap.
        float dp = editor.getResources().getDisplayMetrics().density;
        return editor.findViewById(R.id.horizontalListView).getWidth() / 2f + index * (3 * 48 + 24) * dp + 4 * dp;
    }

    /** The content x of the transition icon before the slide at index. */
    private static float transitionX(Activity editor, int index) {
        // Sixteen dp to the left of the slide start, so index 1 at 672 gives 656 at density 1.
        return slideX(editor, index) - 16 * editor.getResources().getDisplayMetrics().density;
    }

    /**
     * Writes a solid 400 by 300 JPEG into the app's external files folder; quality 90 keeps the
     * colour close, but not exact.
     */
    private File photo(String name, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * -v error limits ffmpeg's output to errors and -y lets an existing output file be
     * overwritten.
     */
    private static String ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        command.addAll(List.of(args));
        return run(command);
    }

    /**
     * Stderr goes to the test's own output; stdout is read to the end before waiting, so a full
     * pipe cannot stall the process. A nonzero exit fails the test, with the command as the
     * message.
     */
    private static String run(List<String> command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return out.trim();
    }

    /**
     * Builds the gallery's result; list.size() before each add gives each photo its 0-based order,
     * 0 then 1.
     */
    private static Intent chosen(File... photos) {
        ArrayList<FinalImageModel> list = new ArrayList<>();
        for (File photo : photos) {
            list.add(new FinalImageModel(photo.getPath(), list.size()));
        }
        return new Intent().putParcelableArrayListExtra("imageList", list);
    }

    /**
     * Takes the next activity started for a result and checks both its target class and its
     * request code.
     */
    private static IntentForResult nextForResult(Activity editor, Class<?> type, int requestCode) {
        IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    /**
     * Clicks a view in the most recently shown dialog, then drains the main looper.
     */
    private static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the theme's download count straight from the theme API, blocking on its first
     * emission.
     */
    private int downloadCount(String id) {
        return BaseApplication.getAppComponent().getThemeApi().getThemeById(RequestParams.Companion.getHeaders(app), id)
                .blockingFirst().body().getData().getTheme().getDownloadCount();
    }

    @Test
    public void opensAThemeWithItsSlidesInTheTimelineAndTheFirstInThePreview() {
        // Read before opening, so the increase of exactly one can be attributed to this open.
        int downloads = downloadCount("101");
        SlideShowMakerActivity editor = openTheme("101", 2);
        // a published theme's download is counted
        waitFor("download counted", () -> downloadCount("101") == downloads + 1);
        // The theme's picture must have been downloaded to a non-empty file under the themes
        // folder.
        assertTrue(new File(AppPaths.themesDir, "101/p1.jpg.jpg").length() > 0);
        // Two slides of three seconds each, the same slide length that slideX assumes.
        assertEquals(6000, engine.getTotalDuration());
        pause(editor);
        // Paused and at zero, the preview holds the first slide instead of moving on.
        engine.seekTo(0);
        assertColour(P1, previewColour(editor));
        View timeline = editor.findViewById(R.id.horizontalListView);
        int dp = (int) editor.getResources().getDisplayMetrics().density;
        // Each thumbnail's border is sampled 6dp down, at the slide's content x.
        assertColour(P1, colourAt(timeline, 1000, (int) slideX(editor, 0), 6 * dp));
        assertColour(P2, colourAt(timeline, 1000, (int) slideX(editor, 1), 6 * dp));
    }

    @Test
    public void makeYourOwnOpensANewEditorWithTheChosenPhotos() throws Exception {
        SlideShowMakerActivity editor = openTheme("101", 2);
        click(editor, R.id.tvMakeYourOwn);
        // Making your own first asks for storage permissions with request code 100.
        assertEquals(100, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(editor.storagePermissions);
        // Grants are 0 because PackageManager.PERMISSION_GRANTED is 0, so the editor goes on to
        // the gallery.
        editor.onRequestPermissionsResult(100, editor.storagePermissions, new int[] {0, 0});
        IntentForResult gallery = nextForResult(editor, GalleryActivity.class, 100);

        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
                chosen(photo("green.jpg", Color.GREEN), photo("yellow.jpg", Color.YELLOW)));
        // The current editor finishes and hands the chosen photos to a new editor as a theme with
        // two images.
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(2, next.<Theme>getParcelableExtra("themeData").getImages().size());
        SlideShowMakerActivity own = open(next, 2);
        pause(own);
        engine.seekTo(0);
        assertColour(0x00ff00, previewColour(own));
        // 4000 ms lies inside the second slide, so the second photo is expected.
        engine.seekTo(4000);
        assertColour(0xffff00, previewColour(own));
    }

    @Test
    public void previewPlaysTheSlidesWithTheClockTimelineAndMusic() {
        SlideShowMakerActivity editor = openTheme("101", 2);
        // Playback, including the music, starts by itself once loading is done.
        assertTrue(engine.isPlaying());
        assertTrue(editor.getPresenter().getMediaPlayer().isPlaying());
        // Mute only stops and restarts the music player; it is toggled twice to restore it.
        click(editor, R.id.ivMuteUnMute);
        assertFalse(editor.getPresenter().getMediaPlayer().isPlaying());
        click(editor, R.id.ivMuteUnMute);
        assertTrue(editor.getPresenter().getMediaPlayer().isPlaying());

        // Pause stops both the engine and the music.
        click(editor, R.id.ivPlayPauseSlideShow);
        assertFalse(engine.isPlaying());
        assertFalse(editor.getPresenter().getMediaPlayer().isPlaying());
        engine.seekTo(0);
        click(editor, R.id.ivPlayPauseSlideShow);
        // After 2500 ms the clock reads 00:02, so fractions of a second are dropped.
        play(2500);
        TextView clock = editor.findViewById(R.id.tvDuration);
        assertEquals("00:02", clock.getText().toString());
        assertColour(P1, previewColour(editor));
        View timeline = editor.findViewById(R.id.horizontalListView);
        int scroll = timeline.getScrollX();
        // At 3500 ms playback is past the first slide's three seconds, the clock shows 00:03 and
        // the timeline has scrolled along with the play head.
        play(1000);
        assertEquals("00:03", clock.getText().toString());
        assertColour(P2, previewColour(editor));
        assertTrue(timeline.getScrollX() > scroll);
    }

    @Test
    public void transitionsGoToTheTappedSlideOrToAll() {
        // Theme 201 has three slides, giving two transitions between them.
        SlideShowMakerActivity editor = openTheme("201", 3);
        pause(editor);
        RecyclerView list = editor.findViewById(R.id.rvGlTransitions);
        // The transitions list offers one item per transition type the engine knows.
        assertEquals(engine.getTransitionTypes().size(), list.getAdapter().getItemCount());

        // the transition between the second and third slides
        tapTimeline(editor, transitionX(editor, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        chooseTransition(list, IEManager.TRANSITION_FADE);
        assertEquals(IEManager.TRANSITION_NONE, engine.getTransition(0));
        assertEquals(IEManager.TRANSITION_FADE, engine.getTransition(1));

        // All transitions applies the next choice to every transition.
        click(editor, R.id.rlAllTransitions);
        chooseTransition(list, IEManager.TRANSITION_ZOOM);
        assertEquals(IEManager.TRANSITION_ZOOM, engine.getTransition(0));
        assertEquals(IEManager.TRANSITION_ZOOM, engine.getTransition(1));
    }

    /**
     * Scrolls to the item and idles first, since findViewHolderForAdapterPosition returns null for
     * a position that isn't laid out.
     */
    private void chooseTransition(RecyclerView list, String name) {
        int position = engine.getTransitionTypes().indexOf(name);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivTransitionImage).performClick();
    }

    /**
     * A sticker starts at the current clock and lasts three seconds; reset clears all stickers
     * after confirmation.
     */
    @Test
    public void gifStickersArePlacedFromTheClockAndReset() {
        SlideShowMakerActivity editor = openTheme("101", 2);
        pause(editor);
        engine.seekTo(1000);
        click(editor, R.id.tvGif);
        click(editor, R.id.ivAddGif);
        RecyclerView gifs = editor.findViewById(R.id.rvGifSs);
        // The picker shows one item per file in the synced gif assets folder.
        assertEquals(new File(app.getFilesDir(), "assets/gif").list().length, gifs.getAdapter().getItemCount());
        gifs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlStickers).performClick();

        // Kept as the same list object, so the later size check shows the list was cleared in
        // place.
        List<Sticker> stickers = editor.getSlideShowMakerView().getStickerView().getStickers();
        assertEquals(1, stickers.size());
        assertEquals(1000, stickers.get(0).startDuration);
        // Starts at 1000 and ends at 4000, three seconds after the clock position.
        assertEquals(4000, stickers.get(0).endDuration);
        click(editor, R.id.ivReset);
        // The confirm button's id comes from another module's R class.
        dialogClick(com.module.R.id.tvDelete);
        assertEquals(0, stickers.size());
        click(editor, R.id.ivDone);
        assertEquals(View.GONE, editor.findViewById(R.id.rlGifView).getVisibility());
    }

    /**
     * A slide edit can apply to every slide, and a text slide is inserted first and can be edited
     * again or deleted.
     */
    @Test
    public void slideEditsAndTextSlidesComeBackIntoTheSlideshow() {
        SlideShowMakerActivity editor = openTheme("101", 2);
        pause(editor);
        tapTimeline(editor, slideX(editor, 1));
        IntentForResult edit = nextForResult(editor, EditImageActivity.class, 303);
        ImageModel slide = edit.intent.getParcelableExtra("viewModel");
        assertEquals(1, edit.intent.getIntExtra("position", -1));
        // 5000 with the for-all flag makes the total 2 × 5000 = 10000, so both slides take the new
        // length.
        slide.setDuration(5000);
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("viewModel", slide)
                .putExtra("position", 1).putExtra("idDurationForAll", true));
        waitFor("edited slides", () -> engine.getTotalDuration() == 10000);

        // saving first offers a text slide
        click(editor, R.id.tvSave);
        dialogClick(R.id.tvAddText);
        IntentForResult text = nextForResult(editor, AddTextActivity.class, 302);
        assertNull(text.intent.getParcelableExtra("viewModel"));
        ImageModel textSlide = new ImageModel();
        // Background type 3 with a colour string as the path is the text-slide form the preview
        // draws as solid colour.
        textSlide.setBgType(3);
        textSlide.setBgPath("#00FF00");
        // Width and height are copied from the request so the slide matches the size the editor
        // asked for.
        textSlide.setWidth(text.intent.getIntExtra("width", 0));
        textSlide.setHeight(text.intent.getIntExtra("height", 0));
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("viewModel", textSlide));
        waitFor("text slide", () -> engine.getSlideCount() == 3);
        // At time zero the preview is green, so the text slide sits first.
        engine.seekTo(0);
        assertColour(0x00ff00, previewColour(editor));

        // Tapping a text slide reopens the text screen, not the image editor, passing the slide
        // itself.
        tapTimeline(editor, slideX(editor, 0));
        text = nextForResult(editor, AddTextActivity.class, 302);
        assertEquals("#00FF00", text.intent.<ImageModel>getParcelableExtra("viewModel").getBgPath());
        // Answering with isDelete removes the slide, leaving the theme's first picture at the
        // front.
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("isDelete", true));
        waitFor("text slide deleted", () -> engine.getSlideCount() == 2);
        assertColour(P1, previewColour(editor));
    }

    @Test
    public void replacedImagesAndChosenMusicGoIntoTheSlideshow() throws Exception {
        SlideShowMakerActivity editor = openTheme("101", 2);
        // Granted before the click, so Replace images goes straight to the gallery.
        shadowOf(app).grantPermissions(editor.storagePermissions);
        click(editor, R.id.tvReplaceImages);
        IntentForResult gallery = nextForResult(editor, GalleryActivity.class, 304);
        // Both the minimum and the limit equal the slide count, so exactly two photos must be
        // chosen.
        assertEquals(2, gallery.intent.getIntExtra("minSize", 0));
        assertEquals(2, gallery.intent.getIntExtra("limitCount", 0));
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
                chosen(photo("green.jpg", Color.GREEN), photo("yellow.jpg", Color.YELLOW)));
        waitFor("replaced", () -> editor.findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        // At 4000 ms the second slide shows the second replacement photo.
        engine.seekTo(4000);
        assertColour(0xffff00, previewColour(editor));

        click(editor, R.id.tvMusic);
        IntentForResult music = nextForResult(editor, AddMusicActivity.class, 301);
        File tone = new File(app.getFilesDir(), "tone.mp3");
        // Makes a one-second sine tone with ffmpeg's lavfi source, then registers its duration
        // with the media shadows.
        ffmpeg("-f", "lavfi", "-i", "sine=d=1", tone.getPath());
        mediaOnDevice(tone, 1000);
        // AddMusicActivity answers with its own intent
        shadowOf(editor).receiveResult(music.intent, Activity.RESULT_OK,
                new Intent(music.intent).putExtra("audioPath", tone.getPath()).putExtra("dummyName", "Tone.mp3"));
        // The music label shows the chosen name without its extension.
        assertEquals("Tone", ((TextView) editor.findViewById(R.id.tvMusic)).getText().toString());
        click(editor, R.id.ivPlayPauseSlideShow);
        assertTrue(editor.getPresenter().getMediaPlayer().isPlaying());
    }

    /**
     * Locks on images, transitions, gifs and music are read from a theme passed in directly as
     * themeData.
     */
    @Test
    public void locksInTheThemeKeepTheirParts() throws Exception {
        Theme theme = new Theme(1);
        theme.setImagesLocked(true);
        theme.setTransitionLocked(true);
        theme.setGifLocked(true);
        theme.setAudioModel(new GetAudioModel());
        theme.getAudioModel().setLocked(true);
        for (File photo : new File[] {photo("green.jpg", Color.GREEN), photo("yellow.jpg", Color.YELLOW)}) {
            ImageModel slide = new ImageModel();
            // Background type 2 marks a picture slide whose path is the photo file.
            slide.setBgType(2);
            slide.setBgPath(photo.getPath());
            theme.getImages().add(slide);
        }
        SlideShowMakerActivity editor = open(new Intent(app, SlideShowMakerActivity.class).putExtra("themeData", theme), 2);
        pause(editor);
        // Locked transitions and music are made invisible, keeping their layout space, while the
        // gif button is removed.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rlTransitions).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.tvGif).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rlMusic).getVisibility());
        shadowOf(app).grantPermissions(editor.storagePermissions);
        click(editor, R.id.tvReplaceImages);
        // Even with permission granted, Replace images starts nothing while images are locked.
        assertNull(shadowOf(editor).getNextStartedActivity());
        tapTimeline(editor, transitionX(editor, 1));
        assertEquals(View.GONE, editor.findViewById(R.id.rvGlTransitions).getVisibility());
        // Slides can still be opened, but the image editor is told the images are locked.
        tapTimeline(editor, slideX(editor, 0));
        assertTrue(nextForResult(editor, EditImageActivity.class, 303).intent.getBooleanExtra("isImagesLocked", false));
    }

    @Test
    public void savesTheSlideshowAsAnMp4AndShowsIt() throws Exception {
        SlideShowMakerActivity editor = openTheme("101", 2);
        // Skip turns down the text slide, so saving starts at once and the editor finishes when
        // done.
        click(editor, R.id.tvSave);
        dialogClick(R.id.tvSkip);
        waitFor("saved", editor::isFinishing);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("SlideShowMakerActivity", preview.getStringExtra("from"));
        File video = new File(preview.getStringExtra("videoPath"));
        // The video is written to the media copy directory.
        assertEquals(new File(MediaUtils.getCopyDirectory(app)), video.getParentFile());

        String duration = run(List.of("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()));
        // The file lasts 6.0 ± 0.1 s, matching the two three-second slides.
        assertEquals(6.0, Double.parseDouble(duration), 0.1);
        // Exactly one video stream followed by one audio stream.
        assertEquals("video\naudio", run(List.of("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video.getPath())));
        File frame = new File(app.getCacheDir(), "frame.png");
        // At one second the crop keeps the top tenth and scale to 1 by 1 averages it into one
        // pixel, the first slide's border.
        ffmpeg("-ss", "1", "-i", video.getPath(), "-frames:v", "1", "-vf", "crop=iw:ih/10:0:0,scale=1:1", frame.getPath());
        Bitmap first = BitmapFactory.decodeFile(frame.getPath());
        assertColour(P1, first.getPixel(0, 0));
    }

    @Test
    public void backLeavesOrAsksFirstWhenEdited() {
        // With nothing changed, back finishes at once.
        SlideShowMakerActivity untouched = openTheme("101", 2);
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        SlideShowMakerActivity editor = openTheme("101", 2);
        pause(editor);
        tapTimeline(editor, slideX(editor, 0));
        IntentForResult edit = nextForResult(editor, EditImageActivity.class, 303);
        ImageModel slide = edit.intent.getParcelableExtra("viewModel");
        // Without the for-all flag only slide 0 changes, so the total is 2000 + 3000 = 5000.
        slide.setDuration(2000);
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("viewModel", slide).putExtra("position", 0));
        waitFor("edited slide", () -> engine.getTotalDuration() == 5000);
        // After an edit, back asks first; the editor finishes only after Discard.
        click(editor, R.id.ivBack);
        assertFalse(editor.isFinishing());
        dialogClick(R.id.tvDiscard);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editImageKeepsEachTextAndClosesCleanly() {
        // opened without a slide, the screen only closes
        assertTrue(Robolectric.buildActivity(EditImageActivity.class, new Intent(app, EditImageActivity.class)).setup().get().isFinishing());
        SlideShowMakerActivity editor = openTheme("101", 2);
        pause(editor);
        tapTimeline(editor, slideX(editor, 0));
        Intent ask = nextForResult(editor, EditImageActivity.class, 303).intent;
        // Only activities built after this change use the new density.
        RuntimeEnvironment.setQualifiers("+xhdpi"); // a density where pixels and scaled pixels differ
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, ask).setup().get();
        click(edit, R.id.tvAddText);
        TextView text = edit.findViewById(R.id.edtText);
        text.setText("Hello");
        TextView font = ((RecyclerView) edit.findViewById(R.id.rvFont)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFontType);
        // The font item's text size must equal the dimension resource, within one pixel for
        // rounding.
        assertEquals(edit.getResources().getDimension(R.dimen.smallerSize), font.getTextSize(), 1);
        // a second text while the first is still open
        click(edit, R.id.tvAddText);
        text.setText("World");
        click(edit, R.id.ivDoneTextEditing);
        click(edit, R.id.ivDone);
        waitFor("done", edit::isFinishing);
        List<ThemeStickerModel> stickers = shadowOf(edit).getResultIntent().<ImageModel>getParcelableExtra("viewModel").getStickers();
        // The two texts come back as the last two stickers, in the order they were added.
        assertEquals("Hello", stickers.get(stickers.size() - 2).getText());
        assertEquals("World", stickers.get(stickers.size() - 1).getText());

        // Back recycles the slide's picture, and the screen is drawn while it closes
        EditImageActivity closing = Robolectric.buildActivity(EditImageActivity.class, ask).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        closing.onBackPressed();
        assertTrue(closing.isFinishing());
        // The draw only has to finish without throwing; the sampled pixel is unused.
        colourAt(closing.findViewById(R.id.rlMainEdit), 10, 0, 0);
    }
}
