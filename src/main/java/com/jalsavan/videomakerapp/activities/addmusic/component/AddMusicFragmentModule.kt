/*
 * Dagger module that builds the music screen's model, view and presenter around one
 * AddMusicFragment handed in by the caller.
 */
package com.jalsavan.videomakerapp.activities.addmusic.component

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

@Module
class AddMusicFragmentModule(private val fragment: AddMusicFragment) {

    @Provides
    fun provideFragment() = fragment

    /**
     * The provider has no scope annotation, so the view and the presenter each receive their own
     * MusicModel instance.
     */
    @Provides
    fun provideModel(fragment: AddMusicFragment) = MusicModel(fragment)

    /**
     * Each presenter gets a fresh CompositeDisposable.
     */
    @Provides
    fun providePresenter(fragmentModel: MusicModel, fragmentView: MusicView) =
            MusicPresenter(fragmentModel, fragmentView, CompositeDisposable())

    @Provides
    fun provideView(fragmentModel: MusicModel) = MusicView(fragmentModel)
}
