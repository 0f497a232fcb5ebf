/*
 * Drives the music screen in one of two modes: online categories from the shared
 * AddMusicViewModel's audio response, or device audio folders from its local audio list. start
 * picks the mode. Each loader then shows any value the view model already holds and observes it
 * for later ones; in online mode without a network, start first replays the saved file. Every list
 * goes through showAudioList, which asks MusicView for one tab and one pager page per category or
 * folder. viewModel is lateinit, so start must run before any loader or the refresh listener.
 */
package com.jalsavan.videomakerapp.activities.addmusic.music

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.media.util.MediaUtils
import com.google.gson.Gson
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity
import com.jalsavan.videomakerapp.activities.addmusic.adapter.AudioCategoryAdapter
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicViewModel
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioListModel
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel
import io.reactivex.disposables.CompositeDisposable

class MusicPresenter(val model: MusicModel, val view: MusicView, private val compositeDisposable: CompositeDisposable) {
    /**
     * Set by start; the refresh listener reads it, and it is passed to the view so tab titles are
     * cast to the matching model type.
     */
    private var folderMode = false
    private lateinit var viewModel: AddMusicViewModel

    // Offline fallback: reads the audio list saved from an earlier response
    private fun loadFromCache() {
        val audioListFile =
            MediaUtils.getAudioListFile(model.fragment.context)
        // A missing or zero-length file is skipped, so nothing is posted and the observer in
        // loadAudioList has nothing new to show.
        if (audioListFile.exists() && audioListFile.length() > 0) {
            viewModel.postAudioResponse(
                Gson().fromJson(
                    MediaUtils.readFileAsString(audioListFile.absolutePath),
                    AllAudioResponse::class.java
                )
            )
        }
    }

    private fun loadAudioList() {
        // A non-error response already held is shown at once, without waiting for the observer; an
        // error response is left to the observer below.
        if (viewModel.getAudioResponse().value != null && !viewModel.getAudioResponse().value!!.isError) {
            showAudioList(viewModel.getAudioResponse().value!!.data!!.audioList as ArrayList<Any>)
        }
        // Bound to this fragment's lifecycle; a later call (a pull) replaces this fragment's
        // earlier observer instead of adding one more.
        viewModel.getAudioResponse().removeObservers(model.fragment)
        viewModel.getAudioResponse().observe(model.fragment, object : Observer<AllAudioResponse> {
            override fun onChanged(allAudioResponse: AllAudioResponse?) {
                if (allAudioResponse != null) {
                    // Only a non-error response with a non-empty list is shown. An error, null
                    // data or an empty list all fall through to the no_audio message, and a null
                    // response is ignored.
                    if (!allAudioResponse.isError && allAudioResponse.data != null && !allAudioResponse.data!!.audioList.isNullOrEmpty()) {
                        showAudioList(allAudioResponse.data!!.audioList as ArrayList<Any>)
                        return
                    }
                    view.showEmptyMessage(model.fragment.getString(R.string.no_audio))
                }
            }
        })
    }

    private fun loadFolders() {
        // A non-empty folder list already held is shown at once; a null or empty one waits for the
        // observer.
        if (viewModel.getLocalAudioMutable().value !== null && viewModel.getLocalAudioMutable().value!!.isNotEmpty()) {
            showAudioList(viewModel.getLocalAudioMutable().value as ArrayList<Any>)
        }
        viewModel.getLocalAudio().observe(model.fragment, object :
            Observer<ArrayList<AudioFolderModel>> {
            override fun onChanged(audioFolders: ArrayList<AudioFolderModel>?) {
                if (audioFolders != null) {
                    // An empty list gets the storage message, while a null one is ignored, so the
                    // screen keeps what it showed before.
                    if (audioFolders.size > 0) {
                        showAudioList(audioFolders as ArrayList<Any>)
                    } else {
                        view.showEmptyMessage(model.fragment.getString(R.string.no_audio_found_in_storage))
                    }
                }
            }
        })
    }

    private fun setupRefresh() {
        view.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The folders come from the device, so a pull there only stops the spinner. A
                // refresh of the online list needs the network. Offline it stops the spinner and
                // shows the no-connection message instead of reading the cache.
                if (folderMode) {
                    view.setRefreshing(false)
                } else if (MediaUtils.isNetworkAvailable(model.fragment.context)) {
                    (model.fragment.activity as AddMusicActivity).presenter.fetchAudioIfPermitted()
                    loadAudioList()
                } else {
                    view.setRefreshing(false)
                    view.showEmptyMessage(model.fragment.getString(R.string.no_connection))
                }
            }
        })
    }


    fun start(folderMode: Boolean) {
        this.folderMode = folderMode
        // Scoped to the hosting activity, so this fragment shares one AddMusicViewModel with that
        // activity and its other fragments; activity!! throws if the fragment is detached.
        viewModel = ViewModelProvider(model.fragment.activity!!).get(AddMusicViewModel::class.java)

        if (folderMode) {
            loadFolders()
        } else {
            if (MediaUtils.isNetworkAvailable(model.fragment.context)) {
                loadAudioList()
            } else {
                val audioListFile =
                    MediaUtils.getAudioListFile(model.fragment.context)
                // Offline, the saved file decides. If it is non-empty, its contents are posted to
                // the view model and then picked up by loadAudioList as a network response would
                // be. If it is missing or empty, the no-connection message shows.
                if (audioListFile.exists() && audioListFile.length() > 0) {
                    loadFromCache()
                    loadAudioList()
                } else {
                    view.showEmptyMessage(model.fragment.getString(R.string.no_connection))
                }
            }
        }
        // The refresh listener is set in both modes; in folder mode it only stops the spinner.
        setupRefresh()
    }

    /**
     * The isDisposed check makes a second call do nothing.
     */
    fun dispose() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun showAudioList(audio: ArrayList<Any>) {
        // The app bar shows even for an empty list. The early return then leaves any empty message
        // in place and adds no tabs or pages.
        view.showAppBar()
        if (audio.isEmpty()) return
        view.hideEmptyState()

        val adapter = AudioCategoryAdapter(
            model.fragment.childFragmentManager,
            model.fragment.lifecycle,
            audio,
        )
        // Adds one tab per item, titled by its category or folder name, so three categories give
        // three tabs. An item of any other type gets no tab here.
        for (i in 0..audio.size - 1) {
            val category = audio.get(i)
            if (category is AllAudioListModel) {
                view.addTab(category.categoryName)
            } else if (category is AudioFolderModel) {
                view.addTab(category.folderName)
            }
        }
        // folderMode goes along so the tab configurator casts each item to the right model type.
        view.showCategories(adapter, audio, folderMode, MusicPageListener())
    }

    /**
     * showCategories registers it on the pager; both overrides only call the base implementation.
     */
    class MusicPageListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }


}
