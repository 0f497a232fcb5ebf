package com.jalsavan.videomakerapp.activities.addmusic.di

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity

/**
 *AddMusicInjector presents an interface for the views that can be
 * provided with AddMusicModule dependencies.
 */
interface AddMusicInjector {

    /**
     * Implementations fill the activity's injected fields from AddMusicModule providers.
     */
    fun inject(addMusicActivity: AddMusicActivity)

}
