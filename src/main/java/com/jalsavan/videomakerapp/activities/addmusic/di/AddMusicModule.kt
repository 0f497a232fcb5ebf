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
    fun provideModel(context: AddMusicActivity): ActivityHolder {
        return ActivityHolder(context)
    }

    @Provides
    fun providePresenter(addMusicModel: ActivityHolder, addMusicView: MusicView): MusicPlayerPresenter {
        // No scope annotation here, so each injection builds a new presenter with its own
        // CompositeDisposable.
        return MusicPlayerPresenter(
            addMusicModel,
            addMusicView,
            CompositeDisposable()
        )
    }

    @Provides
    fun provideView(addMusicModel: ActivityHolder): MusicView {
        return MusicView(
            addMusicModel
        )
    }

    /**
     * Returns the activity passed to the constructor, so every provider needing AddMusicActivity
     * gets that same instance.
     */
    @Provides
    fun provideActivity(): AddMusicActivity {
        return context
    }

}
