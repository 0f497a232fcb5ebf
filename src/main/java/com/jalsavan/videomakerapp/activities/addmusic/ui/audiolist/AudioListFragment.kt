/*
 * Fragment showing one page of audio, built from an online list or a local folder plus a position,
 * all passed through its arguments. onCreate injects the presenter, view and API interface through
 * a Dagger component that combines the application component with a module wrapping this fragment,
 * then passes the three argument values to presenter.bindData. onCreateView returns the view the
 * injected AudioListView already holds.
 */
package com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicViewModel
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring.AudioListModule
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring.DaggerAudioListComponent
import com.jalsavan.videomakerapp.application.BaseApplication
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioListModel
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import javax.inject.Inject

class AudioListFragment : Fragment() {

    @Inject
    lateinit var presenter: AudioListPresenter

    @Inject
    lateinit var view: AudioListView

    @Inject
    lateinit var themeApi: ThemeApiInterface

    companion object {
        /**
         * Either parcelable may be null; the position is always stored.
         */
        open fun newInstance(audioList: AllAudioListModel?, audioListLocal: AudioFolderModel?, position: Int): AudioListFragment {
            val fragment = AudioListFragment()
            val bundle = Bundle()
            bundle.putParcelable("audioList", audioList)
            bundle.putParcelable("audioListLocal", audioListLocal)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun getAudioList(): AllAudioListModel? {
        // Yields null when there are no arguments or the key holds null; a stored value of another
        // type would throw ClassCastException on the cast.
        return arguments?.get("audioList") as AllAudioListModel?
    }

    private fun getAudioListLocal(): AudioFolderModel? {
        return arguments?.get("audioListLocal") as AudioFolderModel?
    }

    private fun getPosition(): Int? {
        // Returns null only when arguments are missing; a missing key yields 0 from getInt.
        return arguments?.getInt("position")
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val addMusicViewModel = ViewModelProvider(this).get(AddMusicViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before bindData, because the lateinit presenter throws if it is
        // read before it is assigned.
        DaggerAudioListComponent.builder().applicationComponent(BaseApplication.getAppComponent())
            .audioListModule(AudioListModule(this)).build().inject(this)
        presenter.bindData(getAudioList(), getAudioListLocal(), getPosition())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No layout is inflated here.
        return view.view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
