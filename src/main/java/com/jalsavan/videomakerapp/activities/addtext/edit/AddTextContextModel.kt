/*
 * Holds the add-text activity so view classes can reach it.
 */
package com.jalsavan.videomakerapp.activities.addtext.edit

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity

class AddTextContextModel(val context: AddTextActivity) {

        fun getActivity(): AddTextActivity = context
    }
