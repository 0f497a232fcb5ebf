/*
 * ViewPager2 adapter that gives one page per entry of a mixed category list, with the page count
 * equal to the list size. Each page is an AudioListFragment, given the entry either as an online
 * category or as a local folder, along with its position.
 */
package com.jalsavan.videomakerapp.activities.addmusic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioListModel
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel

class AudioCategoryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    lstAudioCatList: ArrayList<Any>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val categories = lstAudioCatList
    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = categories[position]
        // Any entry that is not an AllAudioListModel is cast to AudioFolderModel, so an entry of
        // another type throws ClassCastException.
        return if (item is AllAudioListModel) {
            AudioListFragment.newInstance(item, null, position)
        } else {
            AudioListFragment.newInstance(null, item as AudioFolderModel,position)
        }
    }

}
