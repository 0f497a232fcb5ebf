/*
 * Drives the license screen: start() has the view load a bundled HTML page, then listens to the
 * view's click ids and closes the activity when the back icon is tapped. The back-click
 * subscription is kept in the injected CompositeDisposable.
 */
package com.jalsavan.videomakerapp.activities.license.mvp

import com.jalsavan.videomakerapp.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LicensePresenter(val model: LicenseModel, private val view: LicenseView,
                        private val subscriptions: CompositeDisposable) {
    private var assetFolder = "license"
    private var pathSeparator = "/"

    // Closes the screen when the back icon is tapped
    private fun observeBackClick(): Disposable{
        return view.clicks.subscribe(object : Consumer<Int?> {
            override fun accept(id : Int?){
                // Ids other than ivBack are ignored.
                if(id != null) {
                    when (id) {
                        R.id.ivBack -> {
                            model.activity.onBackPressed()
                        }
                    }
                }
            }
        })
    }

    private fun loadContent(){
        view.bindView("file:///android_asset" + pathSeparator + assetFolder + pathSeparator
                + "license.html")
        // Subscribing after bindView means the back icon's listener is already set. Adding the
        // subscription to subscriptions lets whoever holds that CompositeDisposable end it along
        // with the others.
        subscriptions.add(observeBackClick())
    }

    fun start(){
        loadContent()
    }
}
