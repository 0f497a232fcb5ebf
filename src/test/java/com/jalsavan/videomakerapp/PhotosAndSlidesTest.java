/*
 * Runs the app's photo and slide screens end to end under Robolectric with native graphics: each
 * photo is written as a PNG onto shared storage and listed by a content provider registered under
 * the media store's authority. Every screen is built from an intent that has gone through a
 * Parcel, as across processes. next() takes the start a screen made for a result and records it,
 * keyed by the new activity, in the per-test requests map, and deliver() later looks that entry up
 * to hand the result back. So a screen reached through next() must be delivered before its caller
 * reads the result. Screens built directly from an intent, such as adjust(), have no entry and are
 * checked through their own result intent.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity;
import com.jalsavan.videomakerapp.activities.adjustimage.AdjustImagesActivity;
import com.jalsavan.videomakerapp.activities.crop.CropActivity;
import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity;
import com.jalsavan.videomakerapp.activities.gallery.GalleryActivity;
import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryMoveListener;
import com.jalsavan.videomakerapp.activities.imagepreview.ImagePreviewActivity;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel;
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel;
import com.skydoves.colorpickerview.ColorPickerView;
import com.xiaopo.flying.sticker.models.ThemeStickerModel;
import com.zomato.photofilters.FilterPack;

import app.media.util.AssetLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picking, adjusting, previewing and cropping photos; text slides; editing a slide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosAndSlidesTest {
    /**
     * Joins a photo path and its index in the paths given to the adjust screen and in the paths
     * the results are compared against; for example, the second photo becomes its path, then SEP,
     * then 1.
     */
    private static final String SEP = "&#@_$%#";
    /**
     * Maps each activity that next() started to the request that started it. deliver() reads the
     * request code and intent from here, so it only pairs activities that were started through
     * next().
     */
    private final Map<Activity, IntentForResult> requests = new HashMap<>();
    private BaseApplication app;

    /** The host's media provider: an image row for each photo the test put on shared storage. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Shared by photo(), which appends, and query(), which lists in reverse. It is static and
         * so outlives a single test, which is why setUp() clears it.
         */
        static final List<File> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The selection, its arguments and the sort order are not used: every known image is
            // returned. MatrixCursor.RowBuilder.add(column, value) fills only the columns that are
            // in the caller's projection and drops the rest.
            MatrixCursor cursor = new MatrixCursor(projection);
            // With old, shot and recent added in that order, the rows come out as recent, shot,
            // old.
            for (int i = images.size() - 1; i >= 0; i--) { // date_added DESC: the last added first
                File file = images.get(i);
                MatrixCursor.RowBuilder row = cursor.newRow();
                // Ids are 1-based list positions, so the photo added last has the highest id.
                row.add(MediaStore.Images.Media._ID, i + 1);
                row.add(MediaStore.Images.Media.DATA, file.getPath());
                // The bucket name is the parent folder's name, so DCIM/Camera gives "Camera",
                // which is the folder name the first test expects.
                row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
                // Photos in one folder share an id taken from the lower-cased parent path, so the
                // photos from DCIM/Camera and Pictures/Screenshots fall into two buckets, which
                // matches the two folders the gallery test waits for.
                row.add(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
            }
            // The cursor is returned at its start position, before the first row.
            return cursor;
        }

        // nothing else is asked of it
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Starts the shared content server on its first call and sets the system properties that
        // point the app's service URLs and the store's page at it. Later calls return the same
        // server.
        server();
        // Sends the sticky connectivity broadcast that a device already holds from boot.
        announceNetwork();
        app = BaseApplication.getInstance();
        // Grants both storage permissions up front, so no screen finds them missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the photos left from earlier tests in this JVM before the provider is registered
        // again.
        MediaProvider.images.clear();
        // Registers the provider under MediaStore.AUTHORITY, so queries on media URIs reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A photo on shared storage, known to the media provider. */
    private static File photo(String folder, String name, Bitmap bitmap) throws IOException {
        // The path is relative to the external storage root that DeviceApplication mounts, for
        // example DCIM/Camera/old.png.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // Creates any missing folders; a folder that already exists is kept.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so a decoded pixel keeps exactly
            // the colour it was written with, which the pixel checks rely on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Added only after the file is complete, in call order, which decides the order in which
        // the provider lists the photos.
        MediaProvider.images.add(file);
        return file;
    }

    private static Bitmap solid(int width, int height, int color) {
        // ARGB_8888 keeps 8 bits per channel, and eraseColor then sets every pixel to the one
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Intents cross the system as parcels. */
    private static Intent parcelled(Intent intent) {
        // Parcel.obtain() takes a parcel from the pool; the finally block recycles it even if
        // reading back throws.
        Parcel parcel = Parcel.obtain();
        try {
            // Writes the intent, rewinds to position 0 and reads a new Intent from the same bytes,
            // so its extras come back through their Parcelable code, as they do when the system
            // delivers them.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Starts the activity that `from` started last for a result, as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest recorded start-for-result off the shadow's queue, so a second call sees
        // the start after it.
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Fails early if the screen started something other than the expected class.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        T started = Robolectric.buildActivity(type, parcelled(request.intent)).setup().get();
        requests.put(started, request);
        return started;
    }

    /** Hands the finished activity's result to the one that started it. */
    private void deliver(Activity finished, Activity caller) {
        // A result is only final once the activity is finishing, so this is checked before it is
        // read.
        assertTrue(finished.isFinishing());
        Intent data = shadowOf(finished).getResultIntent();
        // The request intent is the one that was recorded when next() started the activity. Null
        // data stays null, because only a real intent can be written to a parcel.
        shadowOf(caller).receiveResult(requests.get(finished).intent, shadowOf(finished).getResultCode(),
                data == null ? null : parcelled(data));
        // Runs the work that onActivityResult posted before the test checks the caller.
        idle();
    }

    private static void idle() {
        // Runs every task on the main looper that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(Activity activity, int list, int position) {
        // Idles first so the list has done its layout; findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int count(Activity activity, int list) {
        // Counts through the adapter, so items that were never laid out are counted too.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static ArrayList<FinalImageModel> list(Activity activity, String extra) {
        // Reads from the result intent, so it is only used after the activity has set a result.
        return shadowOf(activity).getResultIntent().getParcelableArrayListExtra(extra);
    }

    /** The adjust screen as the gallery opens it, on these photos. */
    private AdjustImagesActivity adjust(File... photos) {
        // Each photo gets its own position as its index, so a, b, c become index 0, 1, 2 and path
        // plus SEP plus that index.
        ArrayList<FinalImageModel> list = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            list.add(new FinalImageModel(photos[i].getPath() + SEP + i, i));
        }
        // The extras mirror the list and minimum size that the gallery passes when it opens the
        // adjust screen.
        Intent ask = new Intent(app, AdjustImagesActivity.class).putExtra("imageList", list).putExtra("minSize", 2);
        return Robolectric.buildActivity(AdjustImagesActivity.class, parcelled(ask)).setup().get();
    }

    @Test
    public void galleryPicksPhotosByFolderAndAdjustReturnsThemInOrder() throws Exception {
        // Added in the order old, shot, recent: the provider lists recent first, and the Camera
        // folder holds recent and old.
        File old = photo("DCIM/Camera", "old.png", solid(40, 30, Color.RED));
        photo("Pictures/Screenshots", "shot.png", solid(30, 40, Color.GREEN));
        File recent = photo("DCIM/Camera", "recent.png", solid(50, 50, Color.BLUE));

        // as the editor's "make your own" opens it
        Intent ask = new Intent(app, GalleryActivity.class).putExtra("minSize", 2).putExtra("limitCount", 9);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, ask).setup().get();
        // The folders load off the main thread, and waitFor keeps the looper running until the
        // list is shown and holds both folders.
        waitFor("folders", () -> gallery.findViewById(R.id.rvFolderView).isShown() && count(gallery, R.id.rvFolderView) == 2);
        assertEquals("Camera", text(item(gallery, R.id.rvFolderView, 0).findViewById(R.id.tvImageName)));
        // The photo list opens on the first folder, Camera, with its two photos.
        assertEquals(2, count(gallery, R.id.rvImageView));

        // With only one photo chosen, Done is refused because minSize is 2.
        item(gallery, R.id.rvImageView, 0).performClick(); // recent
        gallery.findViewById(R.id.tvDone).performClick();
        assertEquals("Please select at least 2 photos", ShadowToast.getTextOfLatestToast());
        item(gallery, R.id.rvFolderView, 1).performClick(); // Screenshots
        assertEquals(1, count(gallery, R.id.rvImageView));
        item(gallery, R.id.rvImageView, 0).performClick(); // shot
        item(gallery, R.id.rvFolderView, 0).performClick();
        item(gallery, R.id.rvImageView, 1).performClick(); // old
        // Picked in the order recent, shot, old, so the strip reads recent, shot, old, followed by
        // the add slot at position 3.
        assertEquals("3 Photos", text(gallery.findViewById(R.id.tvCount)));

        // the selected strip: the trailing "add" slot stays put, the first photo is dragged to
        // second place, then the photo now first (shot) is deleted
        RecyclerView strip = gallery.findViewById(R.id.rvSelectedImages);
        // Dragging the add slot from 3 towards 1 leaves the order unchanged; dragging position 0
        // to 1 then gives shot, recent, old, and deleting position 0 leaves recent, old.
        drag(strip, 3, 1);
        drag(strip, 0, 1);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        assertEquals("2 Photos", text(gallery.findViewById(R.id.tvCount)));

        gallery.findViewById(R.id.tvDone).performClick();
        AdjustImagesActivity adjust = next(gallery, AdjustImagesActivity.class);
        // Checks the request code with which the gallery asked for the adjust screen.
        assertEquals(11100, requests.get(adjust).requestCode);
        adjust.findViewById(R.id.tvDone).performClick();
        // The gallery finishes with the adjust screen's result, which it gets here.
        deliver(adjust, gallery);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<FinalImageModel> chosen = list(gallery, "imageList");
        assertEquals(2, chosen.size());
        // Both indexes follow the final order (recent 0, old 1), not the order of picking.
        assertEquals(recent.getPath() + SEP + 0, chosen.get(0).getPath());
        assertEquals(old.getPath() + SEP + 1, chosen.get(1).getPath());
    }

    @Test
    public void galleryOnePhotoIsCroppedAndItsPathReturned() throws Exception {
        photo("DCIM/Camera", "only.png", solid(80, 40, Color.RED));
        // as the image editor's "image" tab opens it
        Intent ask = new Intent(app, GalleryActivity.class).putExtra("issingleseletion", true);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, ask).setup().get();
        waitFor("photos", () -> count(gallery, R.id.rvImageView) == 1);
        item(gallery, R.id.rvImageView, 0).performClick();

        CropActivity crop = next(gallery, CropActivity.class);
        // Checks the request code with which the gallery asked for the crop screen.
        assertEquals(8621, requests.get(crop).requestCode);
        // The title counts the current photo out of all the photos, here one of one.
        assertEquals("1/1", text(crop.findViewById(R.id.tvToolbarTitle)));
        crop.findViewById(R.id.tvDone).performClick();
        deliver(crop, gallery);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The cropped file is written at 600 by 600, though the photo is 80 by 40, and only its
        // path comes back to the caller.
        assertEquals("600x600", size(BitmapFactory.decodeFile(shadowOf(gallery).getResultIntent().getStringExtra("path"))));
    }

    @Test
    public void adjustOpensThePreviewToRemoveAPhotoThenReturnsTheRest() throws Exception {
        File a = photo("DCIM/Camera", "a.png", solid(30, 30, Color.RED));
        File b = photo("DCIM/Camera", "b.png", solid(30, 30, Color.GREEN));
        File c = photo("DCIM/Camera", "c.png", solid(30, 30, Color.BLUE));
        AdjustImagesActivity adjust = adjust(a, b, c);
        // Clicking b, at position 1, opens the preview on it.
        item(adjust, R.id.rvImageView, 1).performClick();

        ImagePreviewActivity preview = next(adjust, ImagePreviewActivity.class);
        assertEquals("AdjustImagesActivity", requests.get(preview).intent.getStringExtra("from"));
        // The pager opens on the clicked photo, not on the first.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pagerPreview)).getCurrentItem());
        // page() waits for the scroll to position 1 to settle, so the remove button belongs to b.
        page(preview).findViewById(R.id.ivRemove).performClick(); // b
        preview.findViewById(R.id.tvNext).performClick();
        deliver(preview, adjust);
        // After the preview's result, the adjust list keeps a and c.
        assertEquals(2, count(adjust, R.id.rvImageView));

        adjust.findViewById(R.id.tvDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertTrue(shadowOf(adjust).getResultIntent().getBooleanExtra("actionDone", false));
        ArrayList<FinalImageModel> left = list(adjust, "imageList");
        assertEquals(2, left.size());
        assertEquals(a.getPath() + SEP + 0, left.get(0).getPath());
        // The kept photos keep their original indexes, so c stays at 2 rather than becoming 1.
        assertEquals(c.getPath() + SEP + 2, left.get(1).getPath());
    }

    /** The pager's page on screen, once the frames that scroll to it have run. */
    private static View page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pagerPreview);
        // 60 frames of 16 ms let nearly a second of looper time pass. computeScroll moves the
        // pager's scroll animation on to the current time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // Once scrolling has settled, the page whose left edge equals scrollX fills the pager;
        // with scrollX 0, that is the first page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached if no child lines up with the scroll, for example if the pager is still between
        // pages.
        throw new AssertionError("no page on screen");
    }

    @Test
    public void previewPagesThroughRemovesAndGoesBackWithBothLists() throws Exception {
        File a = photo("DCIM/Camera", "a.png", solid(30, 30, Color.RED));
        File b = photo("DCIM/Camera", "b.png", solid(30, 30, Color.GREEN));
        File c = photo("DCIM/Camera", "c.png", solid(30, 30, Color.BLUE));
        AdjustImagesActivity adjust = adjust(a, b, c);
        // Opening on position 0, the first page, hides the previous arrow.
        item(adjust, R.id.rvImageView, 0).performClick();
        ImagePreviewActivity preview = next(adjust, ImagePreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.pagerPreview);
        View previous = preview.findViewById(R.id.ivPrevious);
        View next = preview.findViewById(R.id.ivNext);
        assertEquals(View.GONE, previous.getVisibility());

        next.performClick();
        next.performClick();
        // Two clicks on next take the pager from 0 to 2, the last page, which hides next and shows
        // previous.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        page(preview).findViewById(R.id.ivRemove).performClick(); // c
        // Removing c, the last page, moves the pager to the new last page, 1.
        assertEquals(1, pager.getCurrentItem());
        previous.performClick();
        assertEquals(0, pager.getCurrentItem());

        preview.onBackPressed();
        // Back cancels the preview, yet the result still carries both lists: two kept photos and
        // the removed c.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        assertEquals(2, list(preview, "imageList").size());
        assertEquals(c.getPath() + SEP + 2, list(preview, "EXTRA_REMOVED_LIST").get(0).getPath());

        // leaving the adjust screen hands the removed photo back, for the gallery to unselect
        deliver(preview, adjust);
        adjust.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertEquals(1, list(adjust, "imageList").size());
        assertEquals(c.getPath() + SEP + 2, list(adjust, "imageList").get(0).getPath());
    }

    @Test
    public void cropFillsEachPhotoToTheAskedSizeRotatesAndReturnsAll() throws Exception {
        Bitmap halves = solid(60, 30, Color.BLUE);
        Canvas left = new Canvas(halves);
        // Clipping to the left 30 columns makes drawColor paint only the left half red; the right
        // half keeps the blue fill.
        left.clipRect(0, 0, 30, 30);
        left.drawColor(Color.RED); // left half red, right half blue
        File split = photo("DCIM/Camera", "halves.png", halves);
        File tall = photo("DCIM/Camera", "tall.png", solid(20, 60, Color.GREEN));
        ArrayList<FinalImageModel> list = new ArrayList<>();
        list.add(new FinalImageModel(split.getPath(), 0));
        list.add(new FinalImageModel(tall.getPath(), 1));
        // Both photos are to be fitted to 600 by 300, whatever their own shape.
        Intent ask = new Intent(app, CropActivity.class).putExtra("imageList", list).putExtra("width", 600).putExtra("height", 300);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, parcelled(ask)).setup().get();

        assertEquals("1/2", text(crop.findViewById(R.id.tvToolbarTitle)));
        // Rotation applies to the first photo only, the one on screen.
        crop.findViewById(R.id.ivRotate).performClick();
        crop.findViewById(R.id.tvDone).performClick();
        // Done on the first photo moves on to the second instead of finishing.
        assertEquals("2/2", text(crop.findViewById(R.id.tvToolbarTitle)));
        crop.findViewById(R.id.tvDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(shadowOf(crop).getResultIntent().getBooleanExtra("actionDone", false));
        Bitmap first = BitmapFactory.decodeFile(list(crop, "imageList").get(0).getPath());
        Bitmap second = BitmapFactory.decodeFile(list(crop, "imageList").get(1).getPath());
        assertEquals("600x300", size(first));
        assertEquals("600x300", size(second));
        // turned a quarter: red above, blue below, across the whole width
        assertTrue(Color.red(first.getPixel(500, 40)) > 200 && Color.blue(first.getPixel(500, 40)) < 60);
        assertTrue(Color.blue(first.getPixel(100, 260)) > 200 && Color.red(first.getPixel(100, 260)) < 60);
        // the tall photo on its blurred fill: green in the middle
        assertTrue(Color.green(second.getPixel(300, 150)) > 200);
    }

    /** Picks a colour in the colour picker dialog that is showing, and confirms it. */
    private static void pickColor(int color) throws Exception {
        // Idles first so the picker dialog that the click opened is showing.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the picker inside the dialog's view tree and selects the colour, as a touch on it
        // would.
        find(dialog.getWindow().getDecorView(), ColorPickerView.class).selectByHsvColor(color);
        // The positive button confirms the choice, and idling afterwards lets the screen apply it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <V> V find(View root, Class<V> type) {
        // Searches depth first and checks the root before its children, so the first match in tree
        // order is returned, or null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // A view that is not a ViewGroup has no children, so the loop ends at once for it.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void textSlideIsExportedThenReopenedToDelete() throws Exception {
        // as the editor opens a new text slide for its 600x400 theme
        Intent ask = new Intent(app, AddTextActivity.class).putExtra("width", 600).putExtra("height", 400);
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, ask).setup().get();
        idle();
        EditText edit = add.findViewById(R.id.edtText);
        edit.setText("Happy days");
        item(add, R.id.rvFont, 0).findViewById(R.id.tvFontType).performClick(); // calibri
        add.findViewById(R.id.ivAlignCenter).performClick();
        ((SeekBar) add.findViewById(R.id.sbShadow)).setProgress(6);
        ((SeekBar) add.findViewById(R.id.sbOpacity)).setProgress(128);
        // An opacity of 128 out of 255 gives an alpha of about 0.502, and the tolerance is 0.01.
        assertEquals(128 / 255f, edit.getAlpha(), 0.01f);
        add.findViewById(R.id.ivColorBg).performClick();
        // Opaque blue, picked as the text background.
        pickColor(0xFF0000FF);
        add.findViewById(R.id.tvExport).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result is parcelled before reading, so the slide comes back through ImageModel's
        // Parcelable code.
        ImageModel slide = parcelled(shadowOf(add).getResultIntent()).getParcelableExtra("viewModel");
        assertEquals("600x400", slide.getWidth() + "x" + slide.getHeight());
        assertEquals(3, slide.getBgType());
        // The colour background is kept as a hex string with no alpha, 0xFF0000FF becoming
        // #0000FF.
        assertEquals("#0000FF", slide.getBgPath());
        Bitmap preview = BitmapFactory.decodeFile(slide.getPreviewPath());
        assertEquals("600x400", size(preview));
        // A corner pixel of the preview shows the blue background at the full slide size.
        assertTrue(Color.blue(preview.getPixel(2, 2)) > 200 && Color.red(preview.getPixel(2, 2)) < 60);
        assertEquals(1, slide.getStickers().size());
        ThemeStickerModel text = slide.getStickers().get(0);
        assertEquals("Happy days", text.getText());
        assertEquals("calibri.ttf", text.getTextFont());
        assertEquals("Center", text.getTextAlign());
        // The shadow distance and the opacity are taken from the two seek bars as they were set.
        assertEquals(6, (int) text.getTextShadowDistance());
        assertEquals(128, text.getOpacity());

        // the editor reopens it
        ask.putExtra("viewModel", slide);
        AddTextActivity again = Robolectric.buildActivity(AddTextActivity.class, parcelled(ask)).setup().get();
        idle();
        EditText editAgain = again.findViewById(R.id.edtText);
        assertEquals("Happy days", editAgain.getText().toString());
        editAgain.setText("Sad days");
        again.onBackPressed();
        assertFalse(again.isFinishing()); // it asks before discarding
        // Cancel in the ask dialog keeps the edit open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        // The delete button is visible when the screen is opened on an existing slide.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvDelete).getVisibility());
        again.findViewById(R.id.tvDelete).performClick();
        // The second click is the confirm button in the dialog that the first click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("isDelete", false));
    }

    @Test
    public void editImageChangesEveryTabAndReturnsTheSlide() throws Exception {
        ImageModel slide = new ImageModel();
        slide.setWidth(600);
        slide.setHeight(600);
        slide.setBgType(2);
        slide.setBgPath(photo("DCIM/Camera", "slide.png", solid(60, 60, Color.YELLOW)).getPath());
        // With the frame locked, the frame tab is expected to be hidden while the overlay tab
        // stays.
        slide.setFrameLocked(true);
        // as the editor opens its third slide
        Intent ask = new Intent(app, EditImageActivity.class).putExtra("viewModel", slide).putExtra("position", 2).putExtra("isImagesLocked", false);
        // Position 2 is echoed back in the result, so the caller knows which slide changed.
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, parcelled(ask)).setup().get();
        idle();
        assertEquals(View.GONE, edit.findViewById(R.id.tvFrame).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvOverlay).getVisibility());

        edit.findViewById(R.id.tvAddText).performClick();
        EditText text = edit.findViewById(R.id.edtText);
        text.setText("Hi");
        ((SeekBar) edit.findViewById(R.id.sbOpacity)).setProgress(128);
        assertEquals(128 / 255f, text.getAlpha(), 0.01f);
        edit.findViewById(R.id.ivDoneTextEditing).performClick();
        edit.findViewById(R.id.tvAddSticker).performClick();
        // The first sticker becomes the second sticker of the result, after the text.
        item(edit, R.id.rvStickers, 0).findViewById(R.id.rlStickers).performClick();
        edit.findViewById(R.id.tvOverlay).performClick();
        // Overlay list position 1 gives the first overlay file, as checked at the end.
        item(edit, R.id.rvOverlay, 1).findViewById(R.id.rlStickers).performClick();
        edit.findViewById(R.id.tvFilter).performClick();
        assertEquals(17, count(edit, R.id.rvFilter)); // "original" and the 16 filters
        // Filter list position 2 gives the filter at index 1 in the filter pack.
        item(edit, R.id.rvFilter, 2).findViewById(R.id.rlStickers).performClick();
        edit.findViewById(R.id.tvDuration).performClick();
        // 8 percent of the bar's range of 100 seconds gives 8 seconds, which is stored as 8000 ms.
        tap(edit.findViewById(R.id.indicatorSeekBar), 0.08f); // 8 of 100 seconds
        // Applies the duration to all slides, which the result reports under idDurationForAll.
        edit.findViewById(R.id.tvAllImages).performClick();

        // a new photo, through the gallery and the crop
        edit.findViewById(R.id.tvImage).performClick();
        // The gallery's request is recorded here and the crop's in the gallery, so each deliver()
        // finds its own.
        GalleryActivity gallery = next(edit, GalleryActivity.class);
        waitFor("photos", () -> count(gallery, R.id.rvImageView) == 1);
        item(gallery, R.id.rvImageView, 0).performClick();
        CropActivity crop = next(gallery, CropActivity.class);
        crop.findViewById(R.id.tvDone).performClick();
        // The crop's result must reach the gallery before the gallery can hand its path on to the
        // editor.
        deliver(crop, gallery);
        deliver(gallery, edit);

        edit.findViewById(R.id.ivDone).performClick();
        // Done finishes the screen only after its work has run, so the looper is kept running
        // until it does.
        waitFor("done", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = parcelled(shadowOf(edit).getResultIntent());
        assertEquals(2, result.getIntExtra("position", -1));
        assertTrue(result.getBooleanExtra("idDurationForAll", false));
        ImageModel done = result.getParcelableExtra("viewModel");
        // The new background is the file that the crop wrote and the gallery returned.
        assertEquals(shadowOf(gallery).getResultIntent().getStringExtra("path"), done.getBgPath());
        assertEquals(8000, done.getDuration());
        assertEquals(AssetLoader.Companion.getOverlayFiles(app)[0].getName(), done.getOverlay());
        assertEquals(FilterPack.getFilterPack(app).get(1).getName(), done.getFilter());
        // The text comes first and the sticker second, in the order they were added.
        assertEquals(2, done.getStickers().size());
        assertEquals("Hi", done.getStickers().get(0).getText());
        assertEquals(128, done.getStickers().get(0).getOpacity());
        assertEquals(AssetLoader.Companion.getStickerFiles(app)[0].getName(), done.getStickers().get(1).getImageName());
        Bitmap preview = BitmapFactory.decodeFile(done.getPreviewPath());
        assertEquals("600x600", size(preview));
    }

    @Test
    public void selectedStripDropsTheLastSwipedPhotoWithItsAddSlot() throws Exception {
        photo("DCIM/Camera", "only.png", solid(20, 20, Color.RED));
        // Opened with no extras, so photos are added to the selected strip.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        waitFor("photos", () -> count(gallery, R.id.rvImageView) == 1);
        item(gallery, R.id.rvImageView, 0).performClick();
        // One second of looper time lets the strip's add animation settle before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView strip = gallery.findViewById(R.id.rvSelectedImages);
        // The strip holds the photo and the add slot.
        assertEquals(2, strip.getChildCount()); // the photo and the add slot

        ((GalleryMoveListener) strip.getAdapter()).onItemSwiped(0); // as the strip's touch helper reports it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Swiping away the only photo removes the add slot as well, leaving the strip empty.
        assertEquals(0, strip.getChildCount());
    }

    /** A finger down and up at this fraction of the view's width, inside its padding. */
    private static void tap(View view, float fraction) {
        idle();
        // The point lies inside the padding; for a width of 1000 with 20 padding on each side, a
        // fraction of 0.08 gives 20 + 960 × 0.08 = 96.8.
        float x = view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) * fraction;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and come 50 ms apart, which makes a tap at one point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger held on the item at `from` for a long press, moved past the centre of the item at `to`, lifted. */
    private static void drag(RecyclerView list, int from, int to) {
        Looper looper = Looper.getMainLooper();
        // Half a second of looper time lets earlier moves and animations settle before item
        // positions are read.
        shadowOf(looper).idleFor(Duration.ofMillis(500));
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        View end = list.findViewHolderForAdapterPosition(to).itemView;
        float x = (start.getLeft() + start.getRight()) / 2f;
        float y = (start.getTop() + start.getBottom()) / 2f;
        // The end is the target's centre moved a quarter of its width further in the direction of
        // travel; from 0 to 1 with 100-wide items and the target's left edge at 100, it is 150 +
        // 25 = 175.
        float endX = (end.getLeft() + end.getRight()) / 2f + Math.signum(to - from) * end.getWidth() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout lets the long press fire, which starts the drag,
        // before any move is sent.
        shadowOf(looper).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves, 16 ms apart, carry the finger in even steps to the end point.
        for (int step = 1; step <= 10; step++) {
            shadowOf(looper).idleFor(Duration.ofMillis(16));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (endX - x) * step / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, y, 0));
        // A second of looper time lets the drop and the reorder animations finish.
        shadowOf(looper).idleFor(Duration.ofSeconds(1));
    }
}
