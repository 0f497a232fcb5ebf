/*
 * Holds the license screen's activity so the presenter and view can reach it.
 */
package com.jalsavan.videomakerapp.activities.license.mvp

import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity

class LicenseModel(val activity: LicenseDetailActivity)
