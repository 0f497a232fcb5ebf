package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment

/**
 * Callback for a host that needs the ThemeListFragment instance once that fragment calls it.
 */
interface ThemeFragmentListener {
    fun onFragmentReady(fragment: ThemeListFragment)
}
