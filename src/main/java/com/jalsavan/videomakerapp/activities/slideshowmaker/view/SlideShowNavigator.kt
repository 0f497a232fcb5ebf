/*
 * Forwards each request to open another screen to the activity it wraps, keeping the request code
 * so that the result reaches SlideShowMakerActivity.onActivityResult and then the presenter. The
 * presenter also reaches the activity itself through the public activity property.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.view

import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel

class SlideShowNavigator(val activity: SlideShowMakerActivity)
{

    fun openAddMusic(requestCode: Int)
    {
        activity.openAddMusic(requestCode)
    }

    fun openAddText(width: Int, height: Int, imageModel: ImageModel?, requestCode: Int)
    {
        activity.openAddText(width, height, imageModel, requestCode)
    }

    fun openEditImage(model: ImageModel, position: Int, requestCode: Int, isImagesLocked: Boolean)
    {
        activity.openEditImage(model, position, requestCode, isImagesLocked)
    }

    fun openGallery(minSize: Int, limitCount: Int, requestCode: Int)
    {
        activity.openGallery(minSize, limitCount, requestCode)
    }
}
