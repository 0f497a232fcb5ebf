/*
 * Holds the themes activity so the presenter and view can reach it.
 */
package com.jalsavan.videomakerapp.activities.allthemes.mvp

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity

class AllThemesModel(val context: AllThemesActivity)
