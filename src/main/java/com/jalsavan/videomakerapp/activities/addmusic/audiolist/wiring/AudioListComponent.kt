/*
 * Declares the injection entry point that fills an AudioListFragment's dependencies.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment

interface AudioListComponent {
    fun inject(fragment: AudioListFragment)
}
