/*
 * Builds the parts of the my-videos screen around one MyVideosActivity. The ActivityHolder wraps
 * the activity, and both the view and the presenter are made from that same holder, so the holder
 * must be created first. Each providePresenter call gives the presenter its own new
 * CompositeDisposable.
 */
package com.jalsavan.videomakerapp.activities.myvideos.injection

import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity
import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView
import io.reactivex.disposables.CompositeDisposable

class MyVideosModule(private val activity: MyVideosActivity) {

    fun provideModel(): ActivityHolder = ActivityHolder(activity)

    fun providePresenter(model:ActivityHolder, view: MyVideosView):MyVideosPresenter{
        return MyVideosPresenter(model, view, CompositeDisposable())
    }

    fun provideView(model: ActivityHolder): MyVideosView = MyVideosView(model)

}
