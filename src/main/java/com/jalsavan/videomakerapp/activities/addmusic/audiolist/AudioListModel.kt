/*
 * Holds the AudioListFragment that the audio list's view and presenter read from.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment

class AudioListModel(val fragment: AudioListFragment)
