/*
 * Holds the AddMusicFragment that MusicView and MusicPresenter read context, strings and lifecycle
 * from.
 */
package com.jalsavan.videomakerapp.activities.addmusic.music

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment

class MusicModel(val fragment: AddMusicFragment)
