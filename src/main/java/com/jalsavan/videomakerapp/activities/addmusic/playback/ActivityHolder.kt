/*
 * Wraps an AddMusicActivity reference and exposes it as activity.
 */
package com.jalsavan.videomakerapp.activities.addmusic.playback

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity

class ActivityHolder(context: AddMusicActivity) {
    val activity = context
}
