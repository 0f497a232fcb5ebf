/*
 * Forwards each screen action to the same-named or matching method on the MainActivity it was
 * given, and holds no state of its own.
 */
package com.jalsavan.videomakerapp.activities.main.presenter

import android.view.View
import android.widget.TextView
import com.jalsavan.videomakerapp.activities.main.MainActivity
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel

class MainNavigator(val context: MainActivity) {

    /**
     * Returns the same instance as context.
     */
    val activity: MainActivity
        get() = context

    /**
     * Schedules the asset sync, which brings the categories.
     */
    fun syncAssets() {
        context.syncAssets()
    }

    fun onSeeAllClicked(tvSeeAll: TextView) {
        context.navigateToAllThemes(tvSeeAll)
    }

    fun onCategoryClicked(categoryModel: CategoryModel, view: View) {
        context.openCategory(categoryModel, view)
    }

    /**
     * Back opens the exit screen.
     */
    fun openExitScreen() {
        context.openExitScreen()
    }

    fun onMoreAppsClicked(view: View) {
        context.navigateToMoreAppsScreen(view)
    }

    fun onMyVideosClicked(view: View) {
        context.navigateToMyVideosScreen(view)
    }

    fun onSettingClicked(settingView: TextView) {
        context.navigateToSettings(settingView)
    }

    fun registerFcmToken() {
        context.registerFcmToken()
    }
}
