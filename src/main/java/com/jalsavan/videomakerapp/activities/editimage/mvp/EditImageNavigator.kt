/*
 * Forwards gallery requests to EditImageActivity.openGallery, which keeps the Intent and
 * result-launch details in the activity.
 */
package com.jalsavan.videomakerapp.activities.editimage.mvp

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity

class EditImageNavigator(val activity: EditImageActivity) {

    fun openGallery(extraKey: String, isSingle: Boolean, requestCode: Int) {
        activity.openGallery(extraKey, isSingle, requestCode)
    }
}
