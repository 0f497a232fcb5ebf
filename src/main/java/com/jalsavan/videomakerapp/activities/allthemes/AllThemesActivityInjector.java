/*
 * Static helpers that write a presenter or a view into an AllThemesActivity's fields, used by the
 * component to fill in that activity's dependencies.
 */
package com.jalsavan.videomakerapp.activities.allthemes;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

public final class AllThemesActivityInjector {
    public static void injectPresenter(AllThemesActivity allThemesActivity, AllThemesPresenter allThemesPresenter) {
        allThemesActivity.presenter = allThemesPresenter;
    }

    public static void injectView(AllThemesActivity allThemesActivity, AllThemesView allThemesView) {
        allThemesActivity.view = allThemesView;
    }
}
