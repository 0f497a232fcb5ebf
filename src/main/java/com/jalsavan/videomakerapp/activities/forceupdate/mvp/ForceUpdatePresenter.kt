/*
 * Drives the update screen: start() binds the buttons, reads the optional version extra,
 * subscribes to clicks and fills the view if a version arrived. A "Not Now" click either calls
 * finishAffinity for a forced update or opens the main screen, and "Update Now" hands the activity
 * to CommonUtils.rateApp. dispose() ends the click subscription.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.mvp

import android.content.Intent
import com.common.module.utils.CommonUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.main.MainActivity
import com.jalsavan.videomakerapp.datalayers.model.api.VersionModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter of the update screen: reads the version passed in the intent, shows it and
 * handles the "Update Now" and "Not Now" clicks.
 */
class ForceUpdatePresenter(
    val model: ForceUpdateModel,
    private val view: ForceUpdateView,
    private val disposables: CompositeDisposable
) {

    /**
     * Stays null when the intent carries no versionModel extra.
     */
    private var versionModel: VersionModel? = null

    private fun subscribeViewClicks(): Disposable {
        return view.getViewClicks().subscribe { id ->
            when (id) {
                R.id.tvNotNow -> navigateAfterUpdate()
                R.id.cvUpdateNow -> CommonUtils.rateApp(model.activity)
            }
        }
    }

    private fun readIntentExtras() {
        if (model.activity.intent.hasExtra("versionModel")) {
            versionModel =
                model.activity.intent.getParcelableExtra("versionModel")
        }
    }

    private fun bindVersionInfo() {
        versionModel?.let {
            view.populate(it)
        }
    }

    private fun navigateAfterUpdate() {
        // Needs versionModel to be set; without the extra, the !! assertion throws a
        // NullPointerException on this click.
        if (versionModel!!.isForceUpdate) {
            model.activity.finishAffinity()
        } else {
            model.activity.launchActivity(Intent(model.activity, MainActivity::class.java))
        }
    }

    fun start() {
        view.bindClickListeners()
        // Extras are read before clicks are subscribed, so the click handler sees versionModel
        // already set.
        readIntentExtras()
        disposables.add(subscribeViewClicks())
        bindVersionInfo()
    }

    fun dispose() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
