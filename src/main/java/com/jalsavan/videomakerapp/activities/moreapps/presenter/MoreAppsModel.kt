/*
 * Holds the activity that the view inflates against and that the presenter uses for dialogs and
 * back navigation.
 */
package com.jalsavan.videomakerapp.activities.moreapps.presenter

import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity

class MoreAppsModel(val context: MoreAppsActivity) {
}
