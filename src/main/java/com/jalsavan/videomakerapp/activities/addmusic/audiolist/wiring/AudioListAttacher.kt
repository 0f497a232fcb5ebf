package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment

/**
 * A single hook for handing an AudioListFragment to an implementer.
 */
interface AudioListAttacher {
    fun attachFragment(fragment: AudioListFragment)
}
