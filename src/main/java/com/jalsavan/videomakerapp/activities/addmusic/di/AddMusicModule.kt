/*
 * Dagger module supplying the playback objects for AddMusicActivity. The activity given to the
 * constructor is returned by provideActivity, which feeds provideHolder, and the holder then feeds
 * both the view and the presenter. None of these methods carries a scope annotation, so each
 * request calls the method again and builds a new object.
 */
package com.jalsavan.videomakerapp.activities.addmusic.di

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity
import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

/**
 *AddMusicModule used to provide dependencies to AddMusicActivity.
 */

@Module
class AddMusicModule constructor(private val context: AddMusicActivity) {

    @Provides
    fun provideHolder(activity: AddMusicActivity): ActivityHolder {
        return ActivityHolder(activity)
    }

    @Provides
    fun providePresenter(holder: ActivityHolder, view: MusicView): MusicPlayerPresenter {
        // Each presenter built here gets its own new CompositeDisposable.
        return MusicPlayerPresenter(
            holder,
            view,
            CompositeDisposable()
        )
    }

    @Provides
    fun provideView(holder: ActivityHolder): MusicView {
        return MusicView(
            holder
        )
    }

    @Provides
    fun provideActivity(): AddMusicActivity {
        return context
    }

}
