package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment

/**
 * A single hook for handing an AudioListFragment to an implementer.
 */
interface ThemeComponent {
    fun inject(fragment: AudioListFragment)
}
