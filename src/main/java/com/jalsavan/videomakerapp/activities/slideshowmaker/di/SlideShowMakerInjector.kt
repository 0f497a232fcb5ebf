/*
 * Declares the one call that supplies the slideshow maker activity's dependencies.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di

import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity

interface SlideShowMakerInjector {
    fun inject(activity: SlideShowMakerActivity)
}
