/*
 * Drives the app under Robolectric from its launcher activity to the home screen, against the test
 * content server, doing the host's part as a device would. start() builds each screen's activity
 * from the intent the previous screen started. It waits for that screen to finish and runs the
 * asset sync job if the screen scheduled it. It stops once it reaches MainActivity and the
 * category list holds items. show() prints each screen's visible texts, which collectTexts gathers
 * by walking the view tree, and writes a PNG of the decor view under target/screens.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.runAssetSync;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.service.AssetsService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see the README): runs the app under Robolectric from the manifest's launcher
 * activity until the home screen shows its categories, against the replacement content server.
 * It prints what each screen shows and saves a picture of each under target/screens. The host's
 * part (a network, running the job the app schedules) is done as a device would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("content server at " + server().getBaseUrl());
        announceNetwork();
        // The launcher intent comes from the package manager, so the first screen is whichever
        // activity the manifest marks as launcher rather than a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and sized before show() measures and draws them.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        while (!(screen instanceof MainActivity)) {
            show(screen);
            Activity current = screen;
            // Every screen before home must finish itself; waitFor blocks until isFinishing turns
            // true, with the label naming what was awaited.
            waitFor("the next screen", current::isFinishing);
            // A pending job with id 0 whose service is AssetsService means this screen scheduled
            // the asset sync, and it is run here as the device's job scheduler would run it.
            JobInfo job = current.getSystemService(JobScheduler.class).getPendingJob(0);
            if (job != null && job.getService().getClassName().equals(AssetsService.class.getName())) {
                runAssetSync();
            }
            // Each finishing screen must have started the next one, since its intent's component
            // names the class to build; a screen that started nothing would leave null here.
            Intent next = shadowOf(current).getNextStartedActivity();
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Activity home = screen;
        // Home counts as ready only once its category RecyclerView's adapter reports at least one
        // item.
        waitFor("the categories", () -> ((RecyclerView) home.findViewById(R.id.rvHomeCategories))
                .getAdapter().getItemCount() > 0);
        show(home);
    }

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ": " + texts);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw()
        // render real pixels; a view still at zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, so its result is not checked; a
        // real failure shows up when the output stream opens.
        dir.mkdirs();
        // The file is named after the activity's simple name, so showing the same screen class
        // twice overwrites the earlier picture.
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] picture: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so children of a
        // hidden parent never reach the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are kept, including those of buttons and edit fields since they
        // extend TextView; the walk is depth-first, so a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
