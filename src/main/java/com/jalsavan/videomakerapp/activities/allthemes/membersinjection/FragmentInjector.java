/*
 * Static helpers that assign a ThemeListFragment's view, presenter and theme API fields; the
 * component calls them in turn to complete the fragment's dependencies.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public final class FragmentInjector {
    public static void injectView(ThemeListFragment themeListFragment, ThemeListView themeListView) {
        themeListFragment.fragmentView = themeListView;
    }

    public static void injectPresenter(ThemeListFragment themeListFragment, ThemeListPresenter themeListPresenter) {
        themeListFragment.presenter = themeListPresenter;
    }

    /**
     * The API object passed here comes from the application component rather than from the
     * module's providers.
     */
    public static void injectApi(ThemeListFragment themeListFragment, ThemeApiInterface themeApiInterface) {
        themeListFragment.themeApiInterface = themeApiInterface;
    }
}
