/*
 * Exercises theme browsing under Robolectric against the test server. It covers home's categories,
 * the all-themes screen with one tab and page per category, and each category's theme grid loading
 * ten at a time. It also covers failed and refreshed pages, opening a theme in the editor, and the
 * invite-to-unlock referral theme. setUp starts the server, announces a network and registers
 * through the splash screen before each test, and most tests then run the asset sync through
 * homeAfterSync. The helpers page, gridWith, scrollToBottom and loadingMore find a category's
 * fragment, wait for its grid to reach a count, scroll it, and read its load-more spinner.
 */
package com.jalsavan.videomakerapp;

import static com.jalsavan.videomakerapp.AppTestSupport.announceNetwork;
import static com.jalsavan.videomakerapp.AppTestSupport.registerThroughSplash;
import static com.jalsavan.videomakerapp.AppTestSupport.runAssetSync;
import static com.jalsavan.videomakerapp.AppTestSupport.server;
import static com.jalsavan.videomakerapp.AppTestSupport.start;
import static com.jalsavan.videomakerapp.AppTestSupport.startNext;
import static com.jalsavan.videomakerapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.common.module.storage.AppPref;
import com.google.android.material.tabs.TabLayout;
import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment;
import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity;
import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.createchance.imageeditor.IEManager;
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryDataModel;
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryResponse;

import app.media.util.MediaUtils;
import app.viewmodel.CategoryViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeBrowsingTest {
    /**
     * Application singleton, used for strings, prefs, system services and the shadows that grant
     * permissions and list receivers.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        server();
        announceNetwork();
        app = BaseApplication.getInstance();
        registerThroughSplash();
    }

    /**
     * The sync runs before MainActivity is built, so the categories it stored are there when home
     * sets up; the returned activity is already resumed.
     */
    private MainActivity homeAfterSync() {
        runAssetSync();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
     * default is the position, so page 1 is the fragment tagged "f1" once the pager has created
     * it.
     */
    private static ThemeListFragment page(AllThemesActivity all, int position) {
        waitFor("page " + position, () -> all.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return (ThemeListFragment) all.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * The wait is for exactly the given count, not at least that many, so a grid that goes past it
     * keeps waiting until waitFor gives up.
     */
    private static RecyclerView gridWith(ThemeListFragment page, int themes) {
        RecyclerView grid = page.getView().findViewById(R.id.rvThemeList);
        waitFor(themes + " themes", () -> grid.getAdapter().getItemCount() == themes);
        return grid;
    }

    /** Scrolls the page's list from its top to its very bottom, as the user's fling would. */
    private static void scrollToBottom(ThemeListFragment page) {
        NestedScrollView scroll = page.getView().findViewById(R.id.nestedSv);
        shadowOf(Looper.getMainLooper()).idle(); // lays out the themes that arrived
        scroll.scrollTo(0, 0);
        // The furthest scroll is the content height less the viewport height; for example, 3000 px
        // of rows in a 1200 px view gives 1800. Scrolling to 0 first makes the move to the bottom
        // a real change even when the view already sat there.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        assertTrue("list shorter than the screen", bottom > 0);
        scroll.scrollTo(0, bottom);
    }

    /**
     * The footer spinner being visible is how these tests tell that a next-page request is in
     * flight.
     */
    private static boolean loadingMore(ThemeListFragment page) {
        return page.getView().findViewById(R.id.pbLoadMore).getVisibility() == View.VISIBLE;
    }

    @Test
    public void allThemesOpensOnTheTappedCategoryAmongATabPerCategory() {
        MainActivity home = homeAfterSync();
        RecyclerView categories = home.findViewById(R.id.rvHomeCategories);
        // The server's sync yields two categories; tapping the selection image of the second row
        // opens all themes on that category.
        waitFor("categories", () -> categories.getAdapter().getItemCount() == 2);
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelection).performClick();

        AllThemesActivity all = startNext(home, AllThemesActivity.class).get();
        TabLayout tabs = all.findViewById(R.id.tabLayout);
        // One tab per category in home's order, with the tapped one at index 1 selected and the
        // pager on the same page.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Love", tabs.getTabAt(0).getText().toString());
        assertEquals("Birthday", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager2) all.findViewById(R.id.viewPager2)).getCurrentItem());
        RecyclerView birthday = gridWith(page(all, 1), 2);
        assertEquals("Party", ((TextView) birthday.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAppName)).getText().toString());

        // "my studio" asks for storage first, and opens the saved videos once it is granted
        all.findViewById(R.id.tvMyStudio).performClick();
        // Without the permission, "my studio" starts the system permission request instead of the
        // videos screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(all).getNextStartedActivity().getAction());
        String[] storage = shadowOf(all).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(storage).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(storage);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so the result reports every
        // requested permission granted; the shadow application grants them too so any later check
        // agrees.
        all.onRequestPermissionsResult(shadowOf(all).getLastRequestedPermission().requestCode, storage, new int[storage.length]);
        startNext(all, MyVideosActivity.class);

        all.findViewById(R.id.ivBack).performClick();
        assertTrue(all.isFinishing());

        // after pulls to refresh, the next categories build home's banner once, not once a pull
        home.getMainPresenter().onRefresh();
        home.getMainPresenter().onRefresh();
        // A one-element array lets the lambda increment a count that the assertion reads
        // afterwards.
        int[] banners = {0};
        ((ViewPager) home.findViewById(R.id.viewPagerBanner)).addOnAdapterChangeListener((pager, was, now) -> banners[0]++);
        CategoryViewModel model = new CategoryViewModel();
        model.updateCategories(model.getCategories().getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banners[0]);
    }

    @Test
    public void withoutCategoriesYetAllThemesSchedulesTheSyncAndFillsTheTabsWhenItEnds() {
        // a sync that answered no category list shows no tabs; closing lets go of the receiver
        CategoryResponse noList = new CategoryResponse();
        // A response whose data carries no category list; a screen built after it shows no tabs.
        noList.setData(new CategoryDataModel());
        new CategoryViewModel().updateCategories(noList);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AllThemesActivity> closed = Robolectric.buildActivity(AllThemesActivity.class).setup();
        assertEquals(0, ((TabLayout) closed.get().findViewById(R.id.tabLayout)).getTabCount());
        closed.destroy();
        // After destroy, no receiver for "actionCatSuccess" remains registered on the application,
        // so a later sync broadcast cannot reach the destroyed screen.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.intentFilter.hasAction("actionCatSuccess")));

        // no categories are known (the last sync failed) and no sync is pending
        CategoryResponse none = new CategoryResponse();
        // An error response makes no categories known, and cancelling all jobs leaves no sync
        // pending, so any sync that runs later must be one the all-themes screen scheduled itself.
        none.setError(true);
        new CategoryViewModel().updateCategories(none);
        shadowOf(Looper.getMainLooper()).idle();
        app.getSystemService(JobScheduler.class).cancelAll();

        AllThemesActivity all = Robolectric.buildActivity(AllThemesActivity.class).setup().get();
        TabLayout tabs = all.findViewById(R.id.tabLayout);
        assertEquals(0, tabs.getTabCount());
        // Running that sync gives both tabs, and the first page then fills with its first ten
        // themes.
        runAssetSync();
        waitFor("tabs", () -> tabs.getTabCount() == 2);
        gridWith(page(all, 0), 10);
    }

    @Test
    public void aCategoryShowsItsThemesTenAtATimeAndTheNextTenAtTheBottom() {
        homeAfterSync();
        AllThemesActivity all = Robolectric.buildActivity(AllThemesActivity.class).setup().get();
        ThemeListFragment love = page(all, 0);
        RecyclerView grid = gridWith(love, 10);
        ViewGroup empty = love.getView().findViewById(R.id.llEmptyViewMain);
        // The empty view, whose second child holds the "please wait" text, is hidden once themes
        // have arrived.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(app.getString(R.string.please_wait), ((TextView) empty.getChildAt(1)).getText().toString());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Love 01", ((TextView) first.findViewById(R.id.tvAppName)).getText().toString());
        // Covers load after the row is bound, so the test waits until the first row's image view
        // has a drawable.
        waitFor("cover", () -> ((ImageView) first.findViewById(R.id.ivTheme)).getDrawable() != null);

        scrollToBottom(love);
        // At the bottom the spinner shows; the next page brings the grid from ten to twelve and
        // hides the spinner again.
        assertTrue(loadingMore(love));
        gridWith(love, 12);
        assertFalse(loadingMore(love));
    }

    @Test
    public void pagingStopsAtTheLastPageAndRefreshStartsAgainAtTheFirst() {
        homeAfterSync();
        ActivityController<AllThemesActivity> screen = Robolectric.buildActivity(AllThemesActivity.class).setup();
        ThemeListFragment love = page(screen.get(), 0);
        gridWith(love, 10);
        // a refresh while the next page loads starts again at the first page
        scrollToBottom(love);
        assertTrue(loadingMore(love));
        // A refresh while the second page is loading brings the grid back to the first ten, not to
        // twelve or more.
        love.getPresenter().onRefresh();
        gridWith(love, 10);
        scrollToBottom(love);
        gridWith(love, 12);

        // past the last page nothing more is asked for (no footer spinner, no request)
        scrollToBottom(love);
        assertFalse(loadingMore(love));

        love.getPresenter().onRefresh();
        gridWith(love, 10);
        scrollToBottom(love);
        RecyclerView grid = gridWith(love, 12);

        // closed while a page loads, the screen takes no answer (another screen's shows it came)
        love.getPresenter().onRefresh();
        // Destroyed while its refresh is loading, the screen's grid stays empty, while a new
        // screen's first page shows that the answer did arrive.
        screen.destroy();
        gridWith(page(Robolectric.buildActivity(AllThemesActivity.class).setup().get(), 0), 10);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageShowsTheServersMessageAndIsAskedForAgain() {
        homeAfterSync();
        AppPref pref = AppPref.getInstance(app);
        String token = pref.getValue("accessToken", "");
        // With the stored token set to "expired", the server's rejection reaches the screen as the
        // toast "invalid access_token", and the empty view stays visible.
        pref.setValue("accessToken", "expired");
        AllThemesActivity all = Robolectric.buildActivity(AllThemesActivity.class).setup().get();
        ThemeListFragment love = page(all, 0);
        waitFor("toast", () -> "invalid access_token".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, love.getView().findViewById(R.id.llEmptyViewMain).getVisibility());

        pref.setValue("accessToken", token);
        love.getPresenter().onRefresh();
        gridWith(love, 10);
        // Resetting the toasts makes the next wait see a new failure rather than the toast left
        // from the first one.
        ShadowToast.reset();
        pref.setValue("accessToken", "expired");
        scrollToBottom(love);
        waitFor("toast", () -> "invalid access_token".equals(ShadowToast.getTextOfLatestToast()));
        // the failed page is the one asked for next, not skipped
        pref.setValue("accessToken", token);
        scrollToBottom(love);
        gridWith(love, 12);
    }

    @Test
    public void tappingAThemeOpensItInTheEditor() {
        homeAfterSync();
        // The "catId" extra of "2" opens the screen on the second category's page without a tap on
        // home.
        Intent open = new Intent(app, AllThemesActivity.class).putExtra("catId", "2");
        AllThemesActivity all = Robolectric.buildActivity(AllThemesActivity.class, open).setup().get();
        RecyclerView grid = gridWith(page(all, 1), 2);
        // Tapping the second theme starts the editor marked as published, with theme table id
        // "202" and its category name.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent editor = shadowOf(all).getNextStartedActivity();
        assertEquals(SlideShowMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("isPublished", false));
        assertEquals("202", editor.getStringExtra("themeTableId"));
        assertEquals("Birthday", editor.getStringExtra("catName"));

        // the theme, one slide a plain colour, loads though its music cannot be had
        SlideShowMakerActivity slides = start(editor, SlideShowMakerActivity.class).get();
        // The token is expired once the editor has started, so later requests fail; the theme must
        // still load, with the loading dialog gone and three slides in the editor.
        AppPref.getInstance(app).setValue("accessToken", "expired");
        waitFor("theme", () -> slides.findViewById(R.id.llDialog).getVisibility() == View.GONE
                && IEManager.getInstance().getSlideCount() == 3);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static boolean locked(Activity refer) {
        // Locked needs all three: lock image and invite button shown, unlocked panel gone;
        // unlocked here means any of them differs.
        return refer.findViewById(R.id.ivLockView).getVisibility() == View.VISIBLE
                && refer.findViewById(R.id.tvInviteNow).getVisibility() == View.VISIBLE
                && refer.findViewById(R.id.llUnlocked).getVisibility() == View.GONE;
    }

    @Test
    public void invitingUnlocksTheReferralThemeWhichHomeThenOpens() throws Exception {
        MainActivity home = homeAfterSync();
        // a cached theme file that a failed write left empty
        new File(MediaUtils.getInviteThemeFilePath(app)).createNewFile();
        home.findViewById(R.id.tvReferEarn).performClick();
        // The referral screen is started for a result, which is how home later learns which theme
        // to open.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ReferAndEarnActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<ReferAndEarnActivity> controller = Robolectric.buildActivity(ReferAndEarnActivity.class, request.intent).setup();
        ReferAndEarnActivity refer = controller.get();
        View ribbon = refer.findViewById(R.id.ribbonLayout);
        waitFor("referral theme", () -> shows(ribbon, "Friends Forever"));
        assertTrue(locked(refer));

        refer.findViewById(R.id.tvInviteNow).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared invite text ends with a store link to the app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // back from the share sheet
        controller.pause().stop().restart().start().resume();
        assertFalse(locked(refer));
        assertEquals(View.VISIBLE, refer.findViewById(R.id.ivPlay).getVisibility());

        // Tapping the banner finishes with RESULT_OK and theme id "901"; handed to home, that
        // result starts the editor on theme "901" in category "9".
        refer.findViewById(R.id.ivBanner).performClick();
        assertTrue(refer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refer).getResultCode());
        Intent result = shadowOf(refer).getResultIntent();
        assertEquals("901", result.getStringExtra("themeTableId"));
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(SlideShowMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("901", editor.getStringExtra("themeTableId"));
        assertEquals("9", editor.getStringExtra("catId"));
    }

    @Test
    public void aLaterVisitOfflineShowsTheCachedThemeStillUnlocked() {
        homeAfterSync();
        ActivityController<ReferAndEarnActivity> first = Robolectric.buildActivity(ReferAndEarnActivity.class).setup();
        waitFor("referral theme", () -> shows(first.get().findViewById(R.id.ribbonLayout), "Friends Forever"));
        first.get().findViewById(R.id.tvInviteNow).performClick();
        first.pause().stop().destroy();

        // A null active network makes the second visit offline, yet it shows the theme unlocked
        // with the no-connection view hidden, so both the theme and the unlock were kept from the
        // first visit.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ReferAndEarnActivity again = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        assertTrue(shows(again.findViewById(R.id.ribbonLayout), "Friends Forever"));
        assertFalse(locked(again));
        assertEquals(View.GONE, again.findViewById(R.id.llNoCon).getVisibility());
    }
}
