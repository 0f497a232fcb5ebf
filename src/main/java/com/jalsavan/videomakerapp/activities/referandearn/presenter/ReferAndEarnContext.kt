/*
 * Hands the refer-and-earn activity to the presenter and the view, which both read it through
 * getActivity.
 */
package com.jalsavan.videomakerapp.activities.referandearn.presenter

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity

class ReferAndEarnContext(private val activity: ReferAndEarnActivity) {
    fun getActivity(): ReferAndEarnActivity {
        return activity
    }

}
