/*
 * Declares the single inject method that takes a SettingActivity.
 */
package com.jalsavan.videomakerapp.activities.setting.di

import com.jalsavan.videomakerapp.activities.setting.SettingActivity

interface SettingInjector {
    fun inject(activity: SettingActivity)
}
