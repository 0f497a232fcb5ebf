/*
 * ViewPager2 adapter over a prebuilt fragment list: the page count is the list size, and each
 * position returns the fragment stored at that index.
 */
package com.jalsavan.videomakerapp.activities.addmusic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    lstFragments: ArrayList<Fragment>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = lstFragments
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
