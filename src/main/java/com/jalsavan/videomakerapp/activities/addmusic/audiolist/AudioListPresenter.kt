/*
 * Shows a list of audio tracks and lets the user play, download, trim and pick one. The tracks
 * come either from a remote category (`AllAudioListModel`) or from a local folder
 * (`AudioFolderModel`), shown through one `AudioAdapter`. The adapter's click and range streams
 * are forwarded to the host `AddMusicActivity`, which plays the audio and fetches download URLs. A
 * chosen track is cut with ffmpeg-style arguments and its path is returned as the activity result.
 * `bindData` must run first: it resolves the shared view model, stores the inputs and builds the
 * adapter. Every subscription goes into the supplied `CompositeDisposable`, which owns their
 * lifetime.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist

import android.app.Activity
import android.app.ProgressDialog
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.AdsBaseActivity
import app.listener.DownloadListener
import app.media.util.AppPaths
import app.media.util.ThemeUtils
import app.media.util.MediaUtils
import app.ffmpeg.command.task.CommandCallback
import app.ffmpeg.command.task.CommandTask
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicViewModel
import com.jalsavan.videomakerapp.activities.addmusic.audio.holder.AudioAdapter
import com.jalsavan.videomakerapp.activities.addmusic.audio.holder.AudioViewHolder
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioListModel
import com.jalsavan.videomakerapp.datalayers.model.api.DownloadAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onComplete
import org.jetbrains.anko.runOnUiThread
import retrofit2.Response
import java.io.File

/**
 * Reaches the fragment and its activity through `model.fragment`, so every method here expects the
 * fragment to be attached to an `AddMusicActivity`.
 */
class AudioListPresenter(
    val model: AudioListModel,
    private val view: AudioListView,
    private val compositeDisposable: CompositeDisposable
) {
    /**
     * Set only in `bindData`; `loadFolderSongs` reads it, so a folder refresh before `bindData`
     * would throw an uninitialized-property error.
     */
    private lateinit var viewModel: AddMusicViewModel
    private var allAudioList: AllAudioListModel?= null
    private var folderModel: AudioFolderModel?= null
    /**
     * Index into the view model's list of local audio folders, used to pick the folder that
     * `refreshFolderSongs` rescans.
     */
    private var folderPosition: Int? = 0
    /**
     * Created once, by whichever source `loadAudioLists` handles first, and reused afterwards;
     * later loads only push a new list into it.
     */
    var adapter: AudioAdapter? = null
        private set
    /**
     * Base name for the downloaded file. `handleDownloadResponse` sets it before each download,
     * and `downloadAudio` falls back to the track's own name only when it is empty.
     */
    private var audioName: String?= null
    /**
     * Set only on the remote branch of `loadAudioLists`; `downloadAudio` force-unwraps it, so
     * downloads work only for a remote category.
     */
    private var downloadDir: File?= null

    fun bindData(
        allAudioList: AllAudioListModel?,
        folderModel: AudioFolderModel?,
        folderPosition: Int?
    ) {
        // Scoped to the activity rather than the fragment, so the local folder list is shared with
        // the host screen.
        viewModel = ViewModelProvider(model.fragment.activity!!).get(AddMusicViewModel::class.java)
        this.allAudioList = allAudioList
        this.folderModel = folderModel
        this.folderPosition = folderPosition
        loadAudioLists()
    }

    private fun loadAudioLists() {
        val allAudioList = this.allAudioList
        if(allAudioList!=null){
            // One folder per category under the app's audio directory. For example, category "Pop"
            // maps to audiosDir/Pop, and it is created on first use.
            downloadDir = File(AppPaths.audiosDir, allAudioList.categoryName)
            if (!downloadDir!!.exists()) {
                downloadDir!!.mkdirs()
            }

            if(!allAudioList.audios.isNullOrEmpty()){
                for(i in 0 until allAudioList.audios.size){
                    val audioModel = allAudioList.audios[i]
                    // A track counts as downloaded when "<audioName>.mp3" already exists in the
                    // category folder. This is the same name `downloadAudio` saves under, and a
                    // hit refreshes the track's metadata from the file.
                    val audioFile = File(downloadDir, audioModel.audioName+".mp3")
                    if (audioFile.exists()) {
                        audioModel.isDownloaded = true
                        allAudioList.audios[i] = updateFromFile(audioFile, audioModel)
                    }
                }
                // The adapter is built only if it does not exist yet, but `setAudioList` runs on
                // every load so the rows reflect the updated download flags.
                if (adapter == null) {
                    adapter = AudioAdapter(
                        context = model.fragment.context!!,
                        audioList = allAudioList.audios,
                        isLocal = false)
                    view.showAdapter(this.adapter!!)
                }
                this.adapter?.setAudioList(allAudioList.audios)
            }else{
                view.showEmptyMessage()
            }
        }
        val folderModel = this.folderModel
        // Local branch: the adapter first shows the cached song list, then `refreshFolderSongs`
        // rescans the folder on disk and replaces it.
        if(folderModel!=null){
            if (adapter == null) {
                adapter = AudioAdapter(
                    context = model.fragment.context!!,
                    audioList = folderModel.lstOfSongs!!,
                    isLocal = true)
                view.showAdapter(this.adapter!!)
            }
            if(!folderModel.lstOfSongs.isNullOrEmpty()){
                this.adapter?.setAudioList(folderModel.lstOfSongs)
            }else{
                view.showEmptyMessage()
            }
            refreshFolderSongs(this.folderPosition!!)
        }
        // If neither source was given, the adapter stays null and no events are subscribed.
        subscribeAdapterEvents()
    }

        private fun subscribeAdapterEvents() {
            // Each call adds four new subscriptions to the composite, one per adapter stream.
            if (this.adapter == null) return
            compositeDisposable.add(subscribePlayPauseClicks())
            compositeDisposable.add(subscribeRangeChanges())
            compositeDisposable.add(subscribeUseClicks())
            compositeDisposable.add(subscribeDownloadClicks())
        }

        private fun cropAudio(audioModel: GetAudioModel) {
            // The dialog cannot be dismissed by the user; only the command callbacks or a thrown
            // exception dismiss it.
            val progressDialog = ProgressDialog(model.fragment.context)
            progressDialog.setCancelable(false)
            progressDialog.show()

            if (!model.fragment.activity!!.isFinishing) {
                try {
                    MediaUtils.createDirectories(model.fragment.context)

                    // One shared temp path is reused for every crop, so any earlier output is
                    // deleted first.
                    val file = File(AppPaths.tempAudioFile)
                    if (file.exists()) {
                        file.delete()
                    }
                    // The `-ss`/`-to` pair cuts between `startPos` and `stopPos` as formatted by
                    // `MediaUtils.formatDuration`. `-c copy` copies the stream without
                    // re-encoding, and `-y` overwrites the output.
                    val cmd = arrayOf(
                        "-y", "-i",
                        audioModel.audioPath!!, "-ss", MediaUtils.formatDuration(
                            audioModel.startPos
                        ), "-to", MediaUtils.formatDuration(
                            audioModel.stopPos
                        ), "-c", "copy", file.path
                    )
                    progressDialog.show()
                    executeCrop(cmd, progressDialog, file.absolutePath, audioModel.audioName)
                } catch (ignored: Exception) {
                    progressDialog.dismiss()
                }
            }
        }

        private fun executeCrop(
            cmd: Array<String>,
            progressDialog: ProgressDialog,
            path: String,
            name: String?
        ) {
            try {
                val audioTrimmerAsync = CommandTask()
                audioTrimmerAsync.setCallback(object : CommandCallback {
                    override fun onStart() {
                    }

                    // If the activity is already finishing, the dialog and toast are skipped.
                    override fun onFailure(executeOutput: String) {
                        if (model.fragment.activity!!.isFinishing) {
                            return
                        }
                        progressDialog.dismiss()
                        Toast.makeText(
                            model.fragment.requireContext(),
                            "Failed to crop!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onProgress(progress: Int?) {
                        updateProgress(progress!!)
                    }

                    // On success, playback stops, the trimmed file path and the track name go into
                    // the activity's own intent as "audioPath" and "dummyName", the result is set
                    // to `RESULT_OK` and the activity finishes.
                    override fun onSuccess(executeOutput: String) {
                        if (model.fragment.activity!!.isFinishing) {
                            return
                        }
                        progressDialog.dismiss()
                        if (model.fragment.activity!!.isFinishing) {
                            return
                        }
                        // The path comes from `file.absolutePath` in `cropAudio`, so the branch
                        // that finishes without setting a result is reached only with an empty
                        // path.
                        if (!TextUtils.isEmpty(path)) {
                            (model.fragment.activity as AddMusicActivity).stopAudio()
                            model.fragment.activity?.intent?.putExtra("audioPath", path)
                            model.fragment.activity?.intent?.putExtra("dummyName", name)
                            model.fragment.activity?.setResult(
                                Activity.RESULT_OK,
                                model.fragment.activity?.intent
                            )
                            model.fragment.activity?.finish()
                        } else {
                            model.fragment.activity?.finish()
                        }
                    }

                    fun updateProgress(progress: Int) {
                        if (model.fragment.activity!!.isFinishing) {
                            return
                        }
                    }
                })
                audioTrimmerAsync.execute(cmd)
            } catch (ignored: Exception) {
            }
        }

        private fun downloadAudio(url: String, audioModel: GetAudioModel) {
            if (TextUtils.isEmpty(audioName)) {
                audioName = audioModel.audioName
            }
            if (TextUtils.isEmpty(audioName)) return
            // The progress indicator is a single static field on `AudioViewHolder`, shared by all
            // rows, so only one download's progress can be shown at a time.
            AudioViewHolder.progressIndicator?.visibility = View.VISIBLE
            AudioViewHolder.progressIndicator?.setMaxProgress(100)
            val downloadListner = object : DownloadListener {
                override fun onFailure() {
                    showAudioError()
                    getAddMusicActivity().setDownloading(false)
                }

                // The track is marked downloaded only when both duration values can be read from
                // the file; otherwise it keeps its old state, but the adapter is still refreshed.
                override fun onComplete(file: File) {
                    if (!TextUtils.isEmpty(file.absolutePath)) {
                        val audioOutputFile = File(file.absolutePath)
                        val duration = MediaUtils.getDurationMetadata(audioOutputFile)
                        val durationTime = ThemeUtils.getAudioDurationText(audioOutputFile)
                        if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime)) {
                            audioModel.isDownloaded = true
                            // The stored name becomes the full file name, including ".mp3".
                            audioModel.audioName = audioOutputFile.name
                            audioModel.audioPath = audioOutputFile.absolutePath
                            audioModel.duration = duration.toLong()
                            audioModel.select = false
                            audioModel.audioPlayPause = false
                            audioModel.time = audioOutputFile.lastModified()
                            audioModel.durationTime = durationTime
                            audioModel.isDownloading = false
                            AudioViewHolder.progressIndicator?.visibility = View.GONE
                            // A fresh download selects the whole track: the trim range runs from 0
                            // to the full duration.
                            audioModel.startPos = 0
                            audioModel.stopPos = duration.toLong()
                            audioModel.selectedMin = 0
                            audioModel.selectedMax = duration.toInt()
                        }
                        adapter!!.notifyDataSetChanged()
                    } else {
                        showAudioError()
                    }
                    getAddMusicActivity().setDownloading(false)
                }

                override fun onProgress(progress: Int) {
                    AudioViewHolder.progressIndicator
                        ?.setProgress(progress.toDouble(), 100.0)
                }
            }
            // Saved as "<audioName>.mp3" in the category folder, which is the name
            // `loadAudioLists` checks on the next load.
            ThemeUtils.downloadFile(
                model.fragment.activity,
                downloadDir!!,
                "$audioName.mp3",
                url,
                downloadListner
            )
        }

        /**
         * Each click emits a pair of row position and track. The activity requests the download
         * URL, and a response body is handed to `handleDownloadResponse` with both pair values.
         */
        private fun subscribeDownloadClicks(): Disposable {
            return adapter!!.downloadItemClick
                .subscribe {
                    getAddMusicActivity().downloadAudio(it, object : Observer<Response<DownloadAudioResponse>> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(audioResponse: Response<DownloadAudioResponse>) {
                            handleDownloadResponse(audioResponse.body(), it.first, it.second)
                        }

                        override fun onError(e: Throwable) {
                            showAudioError()
                        }

                        override fun onComplete() {}
                    })
                }
        }

        /**
         * "Use" trims the clicked track and returns the result to the caller.
         */
        private fun subscribeUseClicks(): Disposable {
            return adapter!!.useItemClick
                .subscribe { cropAudio(it.second) }
        }

        /**
         * Play/pause clicks are handed to the activity unchanged as (position, track) pairs.
         */
        private fun subscribePlayPauseClicks(): Disposable {
            return adapter!!.getPlayPauseClicks()
                .subscribe { this.passSelectionToActivity(it) }
        }

        private fun subscribeRangeChanges(): Disposable {
            // A new trim range first stops the activity's audio, then plays this track with
            // audioPlayPause set.
            return adapter!!.getRangeChanges()
                .subscribe {
                    (model.fragment.activity as AddMusicActivity).stopAudio()
                    val audio = it.second
                    audio.audioPlayPause = true
                    (model.fragment.activity as AddMusicActivity).playAudio(audio,it.second.audioPath!!)
                }
        }

        /**
         * Rescans the chosen folder and fills its song list in place, so the list returned is the
         * same object held by the view model's folder.
         */
        private fun loadFolderSongs(position: Int): ArrayList<GetAudioModel> {
            val audioFolders =
                viewModel.getLocalAudioMutable().value
            // A null or empty folder list yields a new empty list rather than touching any folder.
            if (audioFolders.isNullOrEmpty()) return ArrayList()
            val audioFolder = audioFolders[position]

            val directory = File(audioFolder.folderPath)
            // `listFiles()` returns null when the path is not a readable directory, so both null
            // and empty listings leave the existing list untouched.
            if (directory.isDirectory && (directory.listFiles() != null) && (directory.listFiles()!!
                    .isNotEmpty())
            ) {
                // Cleared before refilling so repeated rescans do not duplicate songs.
                audioFolder.lstOfSongs.clear()
                for (file in directory.listFiles()) {
                    // Non-hidden ".mp3" files, or any ".MP3" file
                    if (((!file.name.startsWith(".") && file.name.endsWith(".mp3")) || file.name.endsWith(
                            ".MP3"
                        ))
                    ) {
                        val duration = MediaUtils.getDurationMetadata(file)
                        val durationTime = ThemeUtils.getAudioDurationText(file)
                        // Only tracks whose metadata duration exceeds 10000 are listed. For
                        // example, a "song.mp3" reporting 9000 is skipped, and ".hidden.mp3" is
                        // skipped by the name filter, while ".x.MP3" still passes it.
                        if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime) && duration.toLong() > 10000) {
                            try {
                                val audioModel: GetAudioModel? = createAudioModel(file)
                                if (audioModel != null) {
                                    audioFolder.lstOfSongs.add(audioModel)
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }
            return audioFolder.lstOfSongs
        }

        private fun refreshFolderSongs(position: Int) {
            // Reload the folder's songs off the main thread
            doAsync {
                // The scan runs on a background thread. Anko's `onComplete` then runs on the main
                // thread, and only while the presenter is still reachable.
                folderModel?.lstOfSongs = loadFolderSongs(position)
                onComplete {
                    // A null context means the fragment has detached, so the adapter is not
                    // touched.
                    if(model.fragment.context != null) {
                        if(folderModel!=null) {
                            if (folderModel!!.lstOfSongs != null) {
                                if (adapter != null) {
                                    adapter!!.setAudioList(folderModel!!.lstOfSongs!!)
                                }
                            }
                        }
                    }
                }
            }

        }

        /**
         * Returns null when either duration value cannot be read. Otherwise it builds an
         * unselected, paused track whose trim range covers the whole file.
         */
        private fun createAudioModel(file: File): GetAudioModel? {
            val duration = MediaUtils.getDurationMetadata(file)
            val durationTime = ThemeUtils.getAudioDurationText(file)
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime)) {
                val audioModel = GetAudioModel()
                audioModel.audioName = file.name
                audioModel.audioPath = file.absolutePath
                audioModel.duration = duration.toLong()
                audioModel.select = false
                audioModel.audioPlayPause = false
                audioModel.time = file.lastModified()
                audioModel.durationTime = durationTime
                audioModel.startPos =  0
                audioModel.stopPos = duration.toLong()
                audioModel.selectedMin = 0
                audioModel.selectedMax = duration.toInt()
                return audioModel
            }
            return null
        }

        /**
         * The cast throws if the fragment is hosted by any other activity type.
         */
        private fun getAddMusicActivity(): AddMusicActivity {
            return model.fragment.activity as AddMusicActivity
        }

        private fun passSelectionToActivity(audioSelectPair: Pair<Int, GetAudioModel>) {
            (model.fragment.activity as AddMusicActivity).onAudioSelected(audioSelectPair)
        }

        private fun handleDownloadResponse(
            audioResponse: DownloadAudioResponse?,
            position: Int,
            audio: GetAudioModel
        ) {
            if (audioResponse != null && !audioResponse.isError && audioResponse.data != null) {
                // The file name comes from the adapter's row at that position, or "VideoMaker
                // Audio" when the position lies past the list's end.
                audioName = if (position < adapter!!.mAudioList.size) adapter!!.mAudioList[position].audioName else "VideoMaker Audio"
                downloadAudio(audioResponse.data!!.url, audio)
            } else {
                showAudioError()
            }
        }

        /**
         * Refreshes a track from a file found on disk. If its duration cannot be read, the file is
         * deleted so it is not reused, and the track is returned without metadata changes.
         */
        private fun updateFromFile(audioOutputFile: File, audio: GetAudioModel): GetAudioModel {
            val duration = MediaUtils.getDurationMetadata(audioOutputFile)
            val durationTime = ThemeUtils.getAudioDurationText(audioOutputFile)
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime)) {
                audio.isDownloaded = true
                audio.audioName = audioOutputFile.name
                audio.audioPath = audioOutputFile.absolutePath
                audio.duration = duration.toLong()
                audio.select = false
                audio.audioPlayPause = false
                audio.time = audioOutputFile.lastModified()
                audio.durationTime = durationTime
                audio.startPos = 0
                audio.stopPos = duration.toLong()
                audio.selectedMin = 0
                audio.selectedMax = duration.toInt()
                return audio
            } else {
                try {
                    if (audioOutputFile.exists()) {
                        audioOutputFile.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return audio
            }
        }

        /**
         * Resets the activity's downloading flag and hides the shared indicator. The toast is
         * posted to the UI thread because this can be called from download and Rx callbacks.
         */
        private fun showAudioError() {
            getAddMusicActivity().setDownloading(false)
            AudioViewHolder.progressIndicator?.visibility = View.GONE
            if (model.fragment.context != null) {
                model.fragment.context!!.runOnUiThread {
                    (model.fragment.activity as AdsBaseActivity)
                        .showCenteredShortToast(model.fragment.getString(R.string.error_audio), true)
                }
            }
        }

}
