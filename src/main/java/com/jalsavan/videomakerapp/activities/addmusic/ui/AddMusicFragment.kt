/*
 * Fragment hosting the music list for either local or online audio, chosen by a boolean kept in
 * its arguments. onCreate builds a Dagger component from the application component and a module
 * wrapping this fragment, injects the view and presenter, then starts the presenter with the flag.
 * onCreateView returns the view the injected MusicView already holds, and onDestroy disposes the
 * presenter, pairing with the start in onCreate. Lists pushed in from outside reach the presenter
 * only after injection.
 */
package com.jalsavan.videomakerapp.activities.addmusic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalsavan.videomakerapp.activities.addmusic.component.AddMusicFragmentModule
import com.jalsavan.videomakerapp.activities.addmusic.component.DaggerAddMusicFragmentComponent
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView
import com.jalsavan.videomakerapp.application.BaseApplication
import javax.inject.Inject

class AddMusicFragment : Fragment() {

    @Inject
    lateinit var view: MusicView
    @Inject
    lateinit var presenter: MusicPresenter

    companion object {
        /**
         * The flag must be set through newInstance, because isLocal dereferences arguments with !!
         * and throws if there are none.
         */
        fun newInstance(isLocal: Boolean): AddMusicFragment {
            val fragment = AddMusicFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLocal", isLocal)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val isLocal: Boolean
        get() {
            return arguments!!.getBoolean("isLocal")
        }

    /**
     * A list arriving before onCreate is dropped rather than queued, so the caller must send it
     * again later.
     */
    fun setAudioList(audioList: ArrayList<Any>) {
        // The list may arrive before injection has happened
        if (::presenter.isInitialized) {
            presenter.showAudioList(audioList)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, before presenter.start and before onCreateView reads
        // view.view.
        DaggerAddMusicFragmentComponent.builder().setApplicationModule(BaseApplication.getAppComponent()).setAddMusicModule(
            AddMusicFragmentModule(this))
            .build()
            .inject(this)
        // This runs on every onCreate, so a recreated fragment starts a new presenter session.
        presenter.start(isLocal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container are not used; the view object comes from the injected
        // MusicView.
        return view.view
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
