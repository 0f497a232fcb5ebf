/*
 * Builds the setting screen's parts around one SettingActivity: a SettingRouter from the activity,
 * a SettingView over that router, and a SettingPresenter that joins the two. The router has to be
 * built first, because both other factories take it.
 */
package com.jalsavan.videomakerapp.activities.setting.di

import com.jalsavan.videomakerapp.activities.setting.SettingActivity
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingPresenter
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingRouter
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingView
import io.reactivex.disposables.CompositeDisposable

class SettingModule(private val activity: SettingActivity)
{
    fun createSettingModel(): SettingRouter
    {
        return SettingRouter(activity)
    }

    fun createSettingPresenter(settingModel: SettingRouter, settingView: SettingView): SettingPresenter
    {
        // Each presenter gets its own new CompositeDisposable, so no subscriptions are shared
        // between presenters.
        return SettingPresenter(settingModel, settingView, CompositeDisposable())
    }

    fun createSettingView(settingModel: SettingRouter): SettingView
    {
        return SettingView(settingModel)
    }
}
