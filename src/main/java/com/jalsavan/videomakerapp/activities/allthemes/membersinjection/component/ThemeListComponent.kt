package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment

/**
 * Fills the ThemeListFragment's view, presenter and theme API.
 */
interface ThemeListComponent {
    fun inject(fragment: ThemeListFragment)
}
