/*
 * Inflates audio_list_fragment using the model's fragment, then fills its rvAudioList recycler
 * with either an audio adapter or the no_audio message.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist

import android.view.View
import app.media.util.MediaUtils
import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.audio.holder.AudioAdapter

class AudioListView(private val model: AudioListModel) {
    val view: View

    init {
        this.view = MediaUtils.inflateLayoutSafe(model.fragment.activity, R.layout.audio_list_fragment)
    }

    fun showAdapter(adapter: AudioAdapter) {
        view.findViewById<CustomRecyclerView>(R.id.rvAudioList).adapter = adapter
        // Notifying after the adapter is attached makes the recycler bind that adapter's current
        // items each time a list is shown.
        adapter.notifyDataSetChanged()
    }

    fun showEmptyMessage() {
        view.findViewById<CustomRecyclerView>(R.id.rvAudioList)
            .setEmptyData(model.fragment.getString(R.string.no_audio), false)
    }
}
