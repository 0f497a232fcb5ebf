/*
 * Dagger component that injects AddMusicFragment with the objects that AddMusicFragmentModule
 * provides.
 */
package com.jalsavan.videomakerapp.activities.addmusic.component

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment
import dagger.Component

@Component(modules = arrayOf(AddMusicFragmentModule::class))
interface AddMusicFragmentComponent {
    fun inject(fragment: AddMusicFragment)
}
