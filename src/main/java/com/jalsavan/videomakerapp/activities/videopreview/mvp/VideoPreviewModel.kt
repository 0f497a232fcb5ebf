package com.jalsavan.videomakerapp.activities.videopreview.mvp

import android.content.Intent
import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity

/**
 * Model layer for the VideoPreview screen.
 */
class VideoPreviewModel(
    private val context: VideoPreviewActivity
) {

    /** The host Activity. */
    val activity: VideoPreviewActivity get() = context

    /**
     * Launches [intent] through the host Activity.
     *
     * @param intent The Intent to launch.
     * @param finish Passed on to [VideoPreviewActivity.launchActivityAndFinish].
     */
    fun navigate(intent: Intent, finish: Boolean) {
        // The Activity decides what the finish flag does, so the view and presenter reach it only
        // through this model.
        activity.launchActivityAndFinish(intent, finish)
    }
}
