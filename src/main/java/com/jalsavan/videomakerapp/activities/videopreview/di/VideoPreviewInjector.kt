/*
 * Declares the injection entry point that fills a VideoPreviewActivity's dependencies.
 */
package com.jalsavan.videomakerapp.activities.videopreview.di

import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity

interface VideoPreviewInjector {
    fun inject(activity: VideoPreviewActivity)
}
