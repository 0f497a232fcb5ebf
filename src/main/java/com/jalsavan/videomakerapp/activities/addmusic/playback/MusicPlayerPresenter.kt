/*
 * Drives the add-music screen. attachApi binds the view, builds a two-page pager of library and
 * local fragments, fetches the remote audio list when the network is up, listens for back clicks
 * and scans device storage for folders holding mp3s on a background thread. Playback uses one
 * MediaPlayer, the selected clip, the audio manager, a Handler and the download flag, all kept in
 * the companion object, so every presenter instance shares them. A runnable re-posted each second
 * stops the clip at its stopPos, and completion or focus loss also stop it. Rx subscriptions go
 * into the given CompositeDisposable, which dispose ends.
 */
package com.jalsavan.videomakerapp.activities.addmusic.playback

import android.content.Context
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.media.util.DialogHelper
import app.media.util.MediaUtils
import app.media.util.RequestParams
import app.media.util.ThemeUtils

import com.google.gson.Gson
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.adapter.FragmentListAdapter
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicViewModel
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.DownloadAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import java.io.File

class MusicPlayerPresenter(
    val model: ActivityHolder,
    private val view: MusicView,
    private val disposables: CompositeDisposable
) : AudioManager.OnAudioFocusChangeListener {

    /**
     * Assigned in attachApi before initialize, which is what first uses it for network calls.
     */
    lateinit var themeApi: ThemeApiInterface
    /**
     * Obtained in initialize, scoped to the activity, so the fragments can share it.
     */
    lateinit var musicViewModel: AddMusicViewModel
    private lateinit var pageAdapter: FragmentListAdapter
    /**
     * Page 0; the only fragment that receives the fetched remote list.
     */
    private lateinit var libraryFragment: AddMusicFragment
    private lateinit var localFragment: AddMusicFragment

    // Stops playback once the player reaches the clip's stop position.
    private val playbackChecker: Runnable = object : Runnable {
        override fun run() {
            // Reads the shared selection on every tick, so if the selection changes between ticks,
            // the new clip's stopPos is checked.
            val audio = currentAudio!!
            val end = audio.stopPos
            val player = mediaPlayer
            // Positions are in milliseconds: with stopPos 30000, a tick at position 30500 stops
            // the player, while a tick at 29500 re-posts.
            if (player != null && player.isPlaying && player.currentPosition >= end) {
                handler.removeCallbacks(this)
                stopMediaPlayer()
                currentAudio?.audioPlayPause = false
                return
            }
            // Polling once a second means playback may run up to about a second past stopPos.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Cancels polling, releases the player and clears the play flag; used by stopAll and by
     * permanent focus loss.
     */
    private fun stopPlayback() {
        handler.removeCallbacks(playbackChecker)
        stopMediaPlayer()
        currentAudio?.audioPlayPause = false
    }

    /**
     * Appends the response as one JSON line, so each successful fetch adds a line instead of
     * replacing the file.
     */
    private fun cacheAudioList(response: AllAudioResponse) {
        val audioFile = MediaUtils.getAudioListFile(model.activity)
        MediaUtils.appendLineToFile(Gson().toJson(response), audioFile)
    }

    /**
     * Only clears the flag and the polling; it leaves the player untouched and does nothing when
     * no clip is selected.
     */
    private fun pausePlayback() {
        currentAudio?.let {
            it.audioPlayPause = false
            handler.removeCallbacks(playbackChecker)
        }
    }

    /**
     * Clears the flag on both the passed model and the current selection, since these can differ
     * if the selection changed during playback.
     */
    private fun attachCompletionListener(model: GetAudioModel) {
        mediaPlayer!!.setOnCompletionListener {
            handler.removeCallbacks(playbackChecker)
            model.audioPlayPause = false
            stopMediaPlayer()
            currentAudio?.audioPlayPause = false
        }
    }

    /**
     * On prepare, requests music focus with this presenter as listener, then starts and seeks to
     * the clip's startPos; looping is turned off so the completion listener can run at the end.
     */
    private fun attachPreparedListener() {
        mediaPlayer!!.setOnPreparedListener { mp ->
            audioManager?.requestAudioFocus(
                this@MusicPlayerPresenter,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            mediaPlayer = mp
            mediaPlayer!!.start()
            currentAudio?.let { mediaPlayer!!.seekTo(it.startPos.toInt()) }
            mediaPlayer!!.isLooping = false
        }
    }

    /**
     * Page order library then local must match the tab titles set in MusicView.setupPager.
     */
    private fun setupViewPager() {
        libraryFragment = AddMusicFragment.newInstance(false)
        localFragment = AddMusicFragment.newInstance(true)
        val list = ArrayList<Fragment>().apply {
            add(libraryFragment)
            add(localFragment)
        }
        pageAdapter = FragmentListAdapter(model.activity.supportFragmentManager, model.activity.lifecycle, list)
        view.setupPager(pageAdapter)
    }

    // Lists the folder of an mp3 file longer than ten seconds.
    private fun collectAudioFolder(
        audioFile: File,
        scannedFolders: ArrayList<File>,
        lstAudioFolderModel: ArrayList<AudioFolderModel>
    ) {
        val parentFolder = audioFile.parentFile?.name
        val fileName = audioFile.name
        if (fileName.endsWith(".mp3") || fileName.endsWith(".MP3")) {
            val duration = MediaUtils.getDurationMetadata(audioFile)
            val durationTime = ThemeUtils.getAudioDurationText(audioFile)
            // The existing comment reads the threshold as ten seconds, i.e. milliseconds: a
            // metadata duration of "9500" is skipped and "12000" is accepted.
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime) && duration.toLong() > 10000) {
                try {
                    if (!TextUtils.isEmpty(parentFolder)) {
                        val model = AudioFolderModel(parentFolder!!)
                        model.folderPath = audioFile.parentFile?.path
                        // Recording the folder makes parseAudioCursor skip later files from it; a
                        // folder whose file fails the checks is not recorded, so its next file
                        // gets tested.
                        scannedFolders.add(audioFile.parentFile)
                        lstAudioFolderModel.add(model)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun downloadAudio(
        position: Int,
        model: GetAudioModel,
        observer: Observer<Response<DownloadAudioResponse>>
    ) {
        // The parameter model shadows the ActivityHolder, hence this.model for the headers; the
        // request is keyed by the clip's id.
        themeApi.getAudioUrl(RequestParams.getHeaders(this.model.activity), model.id!!)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Runs the request on a new thread and delivers on the main thread; errors are ignored, and
     * only a successful, non-error body with data reaches handleAudioResponse.
     */
    private fun fetchAllAudio() {
        themeApi.getAllAudio(RequestParams.getHeaders(model.activity))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<AllAudioResponse>> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {}

                override fun onNext(response: Response<AllAudioResponse>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null && !body.isError && body.data != null) {
                            handleAudioResponse(body)
                        }
                    } else {
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), AllAudioResponse::class.java)
                    }
                }
            })
    }

    /**
     * A null cursor yields an empty list. Each row must be an existing non-empty file whose name
     * and parent folder don't start with a dot and whose path lies under external storage, and
     * each folder is added at most once. Output order follows the cursor's display-name order, and
     * the cursor is closed after the loop.
     */
    private fun parseAudioCursor(cursorAudioData: Cursor?): ArrayList<AudioFolderModel> {
        val lstAudioFolderModel = ArrayList<AudioFolderModel>()
        val scannedFolders = ArrayList<File>()
        cursorAudioData?.let { cursor ->
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                val audioFile = File(filePath)
                if (audioFile.exists() && audioFile.length() > 0) {
                    val parentFolder = audioFile.parentFile
                    val folderName = parentFolder!!.name
                    if (!folderName.startsWith(".") && !audioFile.name.startsWith(".")) {
                        val absolutePath = audioFile.absolutePath
                        val externalStorageDirectory = Environment.getExternalStorageDirectory()
                        // A substring match, so any path containing the external storage path
                        // string passes.
                        if (absolutePath.contains(externalStorageDirectory.absolutePath)) {
                            if (!scannedFolders.contains(audioFile.parentFile)) {
                                collectAudioFolder(audioFile, scannedFolders, lstAudioFolderModel)
                            }
                        }
                    }
                }
            }
            cursor.close()
        }
        return lstAudioFolderModel
    }

    /**
     * Asks only for the file path column, sorted by display name.
     */
    private fun queryAudioFolders(context: Context): ArrayList<AudioFolderModel> {
        val projection = arrayOf(MediaStore.Audio.Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Audio.Media.DISPLAY_NAME
        )
        return parseAudioCursor(cursor)
    }

    /**
     * Runs the storage scan on a new thread and posts the folder list to the view model on the
     * main thread; errors are ignored.
     */
    private fun subscribeAudioFolders(): Disposable {
        return Observable.create(createFolderSource())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<ArrayList<AudioFolderModel>>() {
                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onNext(result: ArrayList<AudioFolderModel>) {
                    musicViewModel.postLocalAudio(result)
                }
            })
    }

    /**
     * Emits a single list, then completes.
     */
    private fun createFolderSource(): ObservableOnSubscribe<ArrayList<AudioFolderModel>> {
        return object : ObservableOnSubscribe<ArrayList<AudioFolderModel>> {
            override fun subscribe(emitter: ObservableEmitter<ArrayList<AudioFolderModel>>) {
                emitter.onNext(queryAudioFolders(model.activity))
                emitter.onComplete()
            }
        }
    }

    /**
     * Only the back button's id triggers back navigation; any other emitted id is ignored.
     */
    private fun subscribeBackClick(): Disposable {
        return view.getClickObservable().subscribe(object : Consumer<Int> {
            override fun accept(integer: Int?) {
                if (integer != null && integer == R.id.ivBack) {
                    model.activity.onBackPressed()
                }
            }
        })
    }

    /**
     * The view model and audio manager are set before anything uses them, and the pager is built
     * before the fetch because handleAudioResponse needs libraryFragment assigned.
     */
    private fun initialize() {
        musicViewModel = ViewModelProvider(model.activity).get(AddMusicViewModel::class.java)
        audioManager = model.activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        setupViewPager()
        fetchAudioIfPermitted()
        disposables.add(subscribeBackClick())
        disposables.add(subscribeAudioFolders())
    }

    /**
     * A null or empty audio list is ignored. Otherwise the response goes to the view model, the
     * library fragment and the cache file, in that order.
     */
    private fun handleAudioResponse(allAudioResponse: AllAudioResponse) {
        if (!allAudioResponse.data!!.audioList.isNullOrEmpty()) {
            musicViewModel.postAudioResponse(allAudioResponse)
            libraryFragment.setAudioList(allAudioResponse.data!!.audioList!! as ArrayList<Any>)
            cacheAudioList(allAudioResponse)
        }
    }

    /**
     * downloadSelected sets this flag but never clears it, so the caller must reset it when a
     * download ends.
     */
    fun setDownloading(downloading: Boolean) {
        isDownloading = downloading
    }

    fun stopAll() {
        stopPlayback()
        pausePlayback()
    }

    /**
     * Cancels pending polling, creates a player if none exists, sets the source and music
     * attributes (stream type below API 21) and prepares synchronously before attaching listeners.
     * Polling starts one second later. Exceptions are only printed.
     */
    fun playAudio(model: GetAudioModel, path: String) {
        handler.removeCallbacks(playbackChecker)
        try {
            if (mediaPlayer == null) mediaPlayer = MediaPlayer()
            mediaPlayer!!.setDataSource(path)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer!!.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
            } else {
                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer!!.prepare()
            attachPreparedListener()
            attachCompletionListener(model)
            handler.postDelayed(playbackChecker, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works as a toggle. Tapping the playing item releases the player and, as its flag is true,
     * only clears it. Tapping a new item deselects and clears the old one and plays the new one.
     * Tapping a stopped item plays it from startPos.
     */
    fun onAudioSelected(pair: Pair<Int, GetAudioModel>) {
        stopMediaPlayer()
        currentAudio?.let {
            it.isSelected = false
            // The flag is kept when the same item is tapped again, so the branch below can read it
            // and toggle.
            if (it != pair.second) it.audioPlayPause = false
        }
        currentAudio = pair.second
        currentAudio?.let {
            it.isSelected = true
            if (it.audioPlayPause) {
                it.audioPlayPause = false
                handler.removeCallbacks(playbackChecker)
            } else {
                it.audioPlayPause = true
                playAudio(it, it.audioPath!!)
            }
        }
    }

    /**
     * Nulling the field after release makes the next playAudio build a fresh player; an
     * IllegalStateException is printed.
     */
    fun stopMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                handler.removeCallbacks(playbackChecker)
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Without a network nothing is fetched.
     */
    fun fetchAudioIfPermitted() {
        if (MediaUtils.isNetworkAvailable(model.activity)) fetchAllAudio()
    }

    /**
     * Allows one download at a time across all instances: a second request shows a toast, and with
     * no network a connection dialog is shown instead.
     */
    fun downloadSelected(pair: Pair<Int, GetAudioModel>, observer: Observer<Response<DownloadAudioResponse>>) {
        if (MediaUtils.isNetworkAvailable(model.activity)) {
            if (!isDownloading) {
                isDownloading = true
                downloadAudio(pair.first, pair.second, observer)
            } else {
                model.activity.showToast(model.activity.getString(R.string.downloading_audio), true)
            }
        } else {
            DialogHelper.showInternetConnectionDialog(model.activity)
        }
    }

    /**
     * Entry point: binds the view's clicks and stores the API before initialize, so it must be
     * called before other methods.
     */
    fun attachApi(themeApiInterface: ThemeApiInterface) {
        view.bind()
        this.themeApi = themeApiInterface
        initialize()
    }

    /**
     * Shared by all instances and kept alive beyond any one presenter, so a new screen sees the
     * previous player, selection and download flag.
     */
    companion object {
        private var mediaPlayer: MediaPlayer? = null
        private var audioManager: AudioManager? = null
        private var currentAudio: GetAudioModel? = null
        private val handler = Handler()

        private var isDownloading = false

        fun isDownloading(): Boolean {
            return isDownloading
        }
    }

    /**
     * Only permanent loss stops playback; transient losses and ducking are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) stopPlayback()
    }

    /**
     * Once disposed, the composite immediately disposes anything added later, so the presenter
     * cannot be reused.
     */
    fun dispose() {
        if (!disposables.isDisposed) disposables.dispose()
    }
}
