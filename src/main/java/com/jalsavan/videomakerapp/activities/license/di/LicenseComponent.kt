/*
 * Declares the injection entry point that fills a LicenseDetailActivity's fields.
 */
package com.jalsavan.videomakerapp.activities.license.di

import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity

interface LicenseComponent{
    fun inject(activity : LicenseDetailActivity)
}
