/*
 * Supplies one ViewPager2 page per category, building a ThemeListFragment from the page position
 * and that category's id and name.
 */
package com.jalsavan.videomakerapp.activities.allthemes.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel

class ThemePagerAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
  private val categories: List<CategoryModel>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

  override fun getItemCount(): Int {
    return categories.size
  }

  override fun createFragment(position: Int): Fragment {
    // The page index is also the list index, so page n always shows categories[n].
    return ThemeListFragment.newInstance(
      position, categories[position].id,
      categories[position].name
    )
  }
}
