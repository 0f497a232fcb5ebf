/*
 * Handles user actions on the more-apps screen. Clicks flow as view ids from the view's stream
 * into subscribeViewClicks. The card and the install button lead to a store-navigation dialog, and
 * the back icon returns to the activity's back handling. start() must run before any click is
 * handled, and stop() ends the subscription.
 */
package com.jalsavan.videomakerapp.activities.moreapps.presenter

import android.view.View
import app.media.util.DialogHelper
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class MoreAppsPresenter(val model: MoreAppsModel,
                        private val view: MoreAppsView,
                        private val disposables: CompositeDisposable)
{

    private fun subscribeViewClicks(): Disposable {
        // Ids not listed in the when branches are ignored.
        return view.viewClicks.subscribe { id ->
            when (id) {
                R.id.cvView->{
                    setInstallClickListener()
                }
                R.id.tvInstall->{
                    setInstallClickListener()
                }
                R.id.ivBack->{
                    model.context.onBackPressed()
                }
            }
        }
    }

    private fun setInstallClickListener(){
        // Opening the store page happens only when the dialog invokes the listener passed here,
        // not when the dialog is shown.
        DialogHelper.showNavigatePlaystoreDialog(model.context, View.OnClickListener {
            try {
                MediaUtils.openPlayStorePage(model.context, "com.jalsavan.tikbitz")
            }catch (e : Exception){
                // A store page that cannot be opened is ignored
            }
        })
    }


    /**
     * The view is bound before the subscription is added. Because PublishSubject replays nothing,
     * any click emitted before this subscription is lost.
     */
    fun start() {
        view.initialize()
        disposables.add(subscribeViewClicks())
    }

    fun stop() {
        // After dispose, a CompositeDisposable disposes any later add at once, so calling start()
        // after stop() would drop the new click subscription.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
