package com.jalsavan.videomakerapp.activities.addtext.edit

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity

/**
 * Holds the activity so the view can inflate its layout against it.
 */
class AddTextContextModel(private val activity: AddTextActivity) {

        fun getActivity(): AddTextActivity = activity
    }
