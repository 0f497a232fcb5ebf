/*
 * Holds the fragment for the presenter and the view, and forwards the opening of a theme unchanged
 * to ThemeListFragment.openSlideShow.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp

import android.view.View
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel

/**
 * Provides the fragment to the presenter.
 */
open class ThemeListFragmentRouter(val fragment: ThemeListFragment) {

    fun openSlideShow(position: Int, view: View, themeModel: ThemeModel, catName: String?, displayAd: Boolean) {
        fragment.openSlideShow(position, view, themeModel, catName, displayAd)
    }

}
