package com.jalsavan.videomakerapp.activities.addtext.component

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity

/**
 * Fills the injected fields of the add-text screen.
 */
interface AddTextInjector {
    fun inject(activity: AddTextActivity)
}
