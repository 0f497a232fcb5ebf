/*
 * Runs the add-music screen. onCreate builds a Dagger component from the application component and
 * an AddMusicModule holding this activity, injects the view, presenter and API interface, shows
 * the view's root and hands the API to the presenter. The public methods pass download, playback,
 * selection and downloading-state calls straight to the presenter. The presenter stops all
 * playback on pause and is disposed before the activity is destroyed.
 */
package com.jalsavan.videomakerapp.activities.addmusic

import android.os.Bundle

import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig

import com.jalsavan.videomakerapp.activities.addmusic.di.AddMusicModule
import com.jalsavan.videomakerapp.activities.addmusic.di.DaggerAddMusicComponent
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView
import com.jalsavan.videomakerapp.application.BaseApplication
import com.jalsavan.videomakerapp.datalayers.model.api.DownloadAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface

import io.reactivex.Observer

import javax.inject.Inject

import retrofit2.Response

class AddMusicActivity : AdsBaseActivity() {

    @Inject
    lateinit var view: MusicView

    @Inject lateinit var presenter: MusicPlayerPresenter

    override fun getConsentListener(): BaseActivityConfig? {
       return null
    }

    /**
     * No layout id is given; the content view is set from the injected view's root in onCreate
     * instead.
     */
    override fun getLayoutId(): Int? {
       return null
    }
    @Inject
    lateinit var themeApiInterface: ThemeApiInterface

    /**
     * The pair keeps an Int alongside the audio model; the observer receives the Retrofit download
     * response.
     */
    fun downloadAudio(
        pair: Pair<Int, GetAudioModel>,
        observer: Observer<Response<DownloadAudioResponse>>
    ) {
        presenter.downloadSelected(pair, observer)
    }

    fun stopAudio() {
        presenter.stopMediaPlayer()
    }

    fun playAudio(audio: GetAudioModel, audioPath: String) {
        presenter.playAudio(audio, audioPath)
    }

    fun onAudioSelected(pair: Pair<Int, GetAudioModel>) {
        presenter.onAudioSelected(pair)
    }

    fun setDownloading(downloading: Boolean) {
        presenter.setDownloading(downloading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerAddMusicComponent.builder()
            .applicationComponent(BaseApplication.getAppComponent())
            .componentModule(AddMusicModule(this))
            .build()
            .inject(this)

        // Must come after inject: the lateinit view is unset until then, and reading it earlier
        // throws UninitializedPropertyAccessException.
        setContentView(view.rootView)

        presenter.attachApi(themeApiInterface)
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so the presenter's work ends while the activity is
        // still intact.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.stopAll()
    }

}
