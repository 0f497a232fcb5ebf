/*
 * Builds the audio list's parts from one fragment. The model wraps the fragment, the view needs
 * the model, and the presenter needs both the model and the view, so the model must be created
 * first.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView
import io.reactivex.disposables.CompositeDisposable

class AudioListModule(val fragment: AudioListFragment) {
    fun provideFragment() = fragment

    fun provideModel(fragment: AudioListFragment): AudioListModel {
        return AudioListModel(fragment)
    }

    fun providePresenter(fragmentModel: AudioListModel, fragmentView: AudioListView): AudioListPresenter {
        // Each presenter gets its own new CompositeDisposable, so disposing one presenter leaves
        // every other presenter's disposables alone.
        return AudioListPresenter(fragmentModel, fragmentView, CompositeDisposable())
    }

    fun provideView(fragmentModel: AudioListModel): AudioListView {
        return AudioListView(fragmentModel)
    }
}
