/*
 * Declares the single injection point that fills an EditImageActivity's dependencies.
 */
package com.jalsavan.videomakerapp.activities.editimage.di

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity

interface EditImageInjector {
    fun inject(context: EditImageActivity)
}
