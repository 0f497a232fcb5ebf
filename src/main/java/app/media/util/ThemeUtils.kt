/*
 * Loads a theme for display: parses its JSON, downloads each server-hosted background into a
 * folder while a text view shows the share of images finished, then resolves an audio track and
 * passes the filled Theme to a ThemeLoadListener. A completion counter shared by the loop and the
 * download callbacks starts setThemeAudio when it reaches the number of server-hosted images.
 * setThemeAudio reuses a local audio file or goes through fetchAudioFromServer, downloadAudio and
 * downloadFile, falling back to a random local audio. Download events are switched to the main
 * thread, where views and listeners are touched. applyStickers and makeBackground rebuild a
 * StickerImageView canvas from an ImageModel.
 */
package app.media.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.toBitmap
import download.DownloadEvent
import download.downloadFile
import app.listener.DownloadListener
import app.listener.ThemeLoadListener
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.DownloadAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.jalsavan.videomakerapp.datalayers.model.theme.Theme
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import com.xiaopo.flying.sticker.StickerImageView
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jsoup.helper.StringUtil
import retrofit2.Response

/**
 * All members sit in the companion object and the class holds no fields; each load keeps its state
 * in local variables captured by its callbacks.
 */
class ThemeUtils {

    companion object {

        /**
         * Downloads url into AppPaths.audiosDir through the companion's downloadFile, started on
         * an Anko background thread, and forwards progress, completion and failure to listener.
         * Events of the running download reach listener on the main thread.
         */
        private fun downloadAudio(
            activity: Activity,
            url: String, model: GetAudioModel,
            listener: DownloadListener
        ) {
            Logger.log("Download", "called")
            // This remembers the last completed file, so an onFailure that arrives afterwards
            // reports that file instead of a failure.
            var path = ""
            doAsync {
                // Every ".mp3" in the name is removed and one is appended, so "song" and
                // "song.mp3" both become "song.mp3", and "a.mp3.mp3" becomes "a.mp3"; a null
                // audioName gives "null.mp3".
                val fileName = "${model.audioName?.replace(".mp3", "")}.mp3"
                downloadFile(
                    activity,
                    File(AppPaths.audiosDir), fileName, url, object :
                        DownloadListener {
                        override fun onFailure() {
                            if (TextUtils.isEmpty(path)) {
                                listener.onFailure()
                            } else {
                                listener.onComplete(File(path))
                            }
                        }

                        override fun onComplete(file: File) {
                            path = file.absolutePath
                            if (TextUtils.isEmpty(path)) {
                                listener.onFailure()
                            } else {
                                listener.onComplete(File(path))
                            }
                        }

                        override fun onProgress(progress: Int) {
                            listener.onProgress(progress)
                        }
                    })

            }
        }

        /**
         * Fills theme.audioModel with a playable local file and its duration text, then calls
         * onThemeLoaded. There are three routes: no id or URL on the model uses a random local
         * file, a file already in audiosDir is reused, and otherwise the audio is fetched from the
         * server. percent is the progress the images reached; the audio download fills the bar
         * from there to 100.
         */
        private fun setThemeAudio(
            activity: Activity,
            theme: Theme,
            catName: String,
            fileDir: File,
            listener: ThemeLoadListener?,
            dialogView: View,
            themeApiInterface: ThemeApiInterface,
            progressView: AppCompatTextView,
            percent: Int

        ) {
            val audioModel = theme.audioModel

            // A missing model, id or URL means nothing can be fetched, so a local file from the
            // category folder is used.
            if (audioModel?.id == null || audioModel.audioUrl == null || TextUtils.isEmpty(
                    audioModel.audioUrl
                )
            ) {
                var file = pickRandomAudioFile(activity, catName)
                var dur = MediaUtils.getDurationMetadata(file)
                var durText = getAudioDurationText(file)
                // The model is built only when both duration values could be read; otherwise
                // theme.audioModel stays as it was and the theme is still delivered.
                if (!TextUtils.isEmpty(dur) && !TextUtils.isEmpty(durText)) {
                    val model = GetAudioModel()
                    model.isDownloaded = true
                    model.audioName = file.name
                    model.audioPath = file.absolutePath
                    model.duration = dur!!.toLong()
                    model.select = false
                    model.audioPlayPause = false
                    model.time = file.lastModified()
                    model.durationTime = durText
                    theme.audioModel = model
                }
                progressView.text = "100%"
                listener!!.onThemeLoaded(theme)
            } else {
                // audioName!! throws when the model has an id and URL but no name; the name is
                // normalised the same way as in downloadAudio, so both look for the same file.
                val audioName = audioModel.audioName!!.replace(".mp3", "")
                val audioFile = File(AppPaths.audiosDir, "$audioName.mp3")
                // Only a file whose canonical path lies under audiosDir is reused; a name such as
                // "../x" resolves outside it and goes to the server route instead.
                if (isInsideDir(File(AppPaths.audiosDir), audioFile) && audioFile.exists()) {
                    Logger.log("ThemeUtils", "audio exists")
                    var file = File(AppPaths.audiosDir, "$audioName.mp3")
                    var dur = MediaUtils.getDurationMetadata(file)
                    var durText = getAudioDurationText(file)

                    // A file that exists but yields no duration is replaced by a random category
                    // file before the model is filled.
                    if (TextUtils.isEmpty(dur) || TextUtils.isEmpty(durText)) {
                        file = pickRandomAudioFile(activity, catName)
                        dur = MediaUtils.getDurationMetadata(file)
                        durText = getAudioDurationText(file)
                    }
                    if (!TextUtils.isEmpty(dur) && !TextUtils.isEmpty(durText)) {
                        audioModel.isDownloaded = true
                        audioModel.audioName = file.name
                        audioModel.audioPath = file.absolutePath
                        audioModel.duration = dur!!.toLong()
                        audioModel.select = false
                        audioModel.audioPlayPause = false
                        audioModel.time = file.lastModified()
                        audioModel.durationTime = durText
                    }
                    theme.audioModel = audioModel
                    progressView.text = "100%"
                    listener!!.onThemeLoaded(theme)
                } else {
                   Logger.log("ThemeUtils", "audio made call")
                    // With a finishing activity nothing is fetched and the listener gets no
                    // callback for this load.
                    if (activity.isFinishing) {
                        return
                    } else {
                        fetchAudioFromServer(
                            activity,
                            catName,
                            audioModel, themeApiInterface, object : DownloadListener {
                                override fun onFailure() {
                                    listener!!.onThemeLoaded(theme)
                                }

                                // The downloaded file is checked the same way as a local one; if
                                // its duration cannot be read, a random category file takes its
                                // place.
                                override fun onComplete(file: File) {

                                    var dur = MediaUtils.getDurationMetadata(file)
                                    var durText = getAudioDurationText(file)
                                    var fileNew = file
                                    if (TextUtils.isEmpty(dur) || TextUtils.isEmpty(durText)) {
                                        fileNew = pickRandomAudioFile(activity, catName)
                                        dur = MediaUtils.getDurationMetadata(fileNew)
                                        durText = getAudioDurationText(fileNew)
                                    }
                                    if (!TextUtils.isEmpty(dur) && !TextUtils.isEmpty(durText)) {
                                        audioModel.isDownloaded = true
                                        audioModel.audioName = fileNew.name
                                        audioModel.audioPath = fileNew.absolutePath
                                        audioModel.duration = dur!!.toLong()
                                        audioModel.select = false
                                        audioModel.audioPlayPause = false
                                        audioModel.time = file.lastModified()
                                        audioModel.durationTime = durText
                                    }
                                    theme.audioModel = audioModel
                                    progressView.text = "100%"
                                    listener?.onThemeLoaded(theme)
                                }

                                override fun onProgress(progress: Int) {
                                    // Maps download progress onto the part of the bar left after
                                    // the images, in integer arithmetic: with percent 50 and
                                    // progress 40 the text is 50 + 50 * 40 / 100 = 70%.
                                    progressView.text =
                                        "${percent + (100 - percent) * progress / 100}%"
                                }
                            }
                        )
                    }


                }
            }
        }

        // Picks a random audio of the category folder, or the bundled sample when there is none
        private fun pickRandomAudioFile(context: Context, catName: String): File {
            // listFiles returns null when the path is not a readable directory, so both null and
            // an empty folder fall through to sample_audio.mp3 in filesDir, whose existence is not
            // checked here.
            val categoryDir = File(AppPaths.audiosDir, catName)
            return if (categoryDir.exists() && categoryDir.listFiles() != null && categoryDir.listFiles()!!
                    .isNotEmpty()
            ) {
                val files = categoryDir.listFiles()!!
                if (Random.nextInt(files.size) < files.size) {
                    // The index is drawn uniformly from 0 until size; with three entries it is 0,
                    // 1 or 2. listFiles returns every entry of the folder.
                    files[Random.nextInt(files.size)]
                } else {
                    files[0]
                }
            } else File(context.filesDir, "sample_audio.mp3")
        }

        /**
         * Asks the server for the audio's download URL by id, then downloads it. A request error,
         * a rejected response and a failed download each end in listener.onComplete with a random
         * local audio standing in, so this method never calls listener.onFailure.
         */
        private fun fetchAudioFromServer(
            activity: Activity,
            catName: String,
            model: GetAudioModel?,
            themeApiInterface: ThemeApiInterface,
            listener: DownloadListener
        ) {
            Logger.log("ThemeUtils", "id ${model?.id}")
            // Request headers come from RequestParams for this activity.
            val map = RequestParams.getHeaders(activity)
            // The !! throws when model or its id is null; setThemeAudio calls this only after
            // checking the id. Callbacks run on the main thread, as the listener sets views.
            themeApiInterface.downloadThemeAudio(map, model?.id!!)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<DownloadAudioResponse>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: Response<DownloadAudioResponse>) {
                        // Success needs a non-null body whose isError is false and whose data is
                        // non-null; for an HTTP error status Retrofit leaves body() null, so that
                        // case takes the else branch.
                        if (response.body() != null && !response.body()!!.isError && response.body()!!.data != null) {
                            Logger.log("ThemeUtils", "success ${response.message()}")
                            // A finishing activity stops here with no callback to listener.
                            if (activity.isFinishing) {
                                return
                            } else {
                                val url = response.body()!!.data!!.url
                                downloadAudio(activity, url, model, object : DownloadListener {
                                    override fun onFailure() {
                                        // Here onFailure means no file was downloaded, so a local
                                        // category file stands in and the caller always receives
                                        // onComplete, on the main thread: an early failure
                                        // arrives on the download's background thread.
                                        activity.runOnUiThread { listener.onComplete(pickRandomAudioFile(activity, catName)) }
                                    }

                                    override fun onComplete(file: File) {
                                        listener.onComplete(file)
                                    }

                                    override fun onProgress(progress: Int) {
                                        listener.onProgress(progress)
                                    }
                                })
                            }
                        } else {
                            Logger.log("ThemeUtils", "error ${response.message()}")
                            // This runs on the main thread because of observeOn, so the listener
                            // may touch views.
                            listener.onComplete(pickRandomAudioFile(activity, catName))
                        }

                    }

                    override fun onError(e: Throwable) {
                        Logger.log("ThemeUtils", "error ")
                        listener.onComplete(pickRandomAudioFile(activity, catName))
                    }

                    override fun onComplete() {}
                })
        }

        /**
         * Rebuilds an editing canvas from an ImageModel: background bitmap and named filter first,
         * then each sticker in list order, then the frame and the overlay.
         */
        fun applyStickers(
            context: Context,
            stickerImageView: StickerImageView,
            imageModel: ImageModel
        ) {
            stickerImageView.setBitmap(makeBackground(context, imageModel))
            stickerImageView.setFilter(AssetLoader.getFilterByName(context, imageModel.filter))
            for (model in imageModel.stickers) {
                var drawable: Drawable? = null
                // Types are compared case-insensitively: "t" gives a text sticker, "s" a drawable
                // sticker, and any other type is skipped.
                if (model.type.equals("t", true)) {
                    val sticker = MediaUtils.createTextSticker(context, model)
                    sticker.setStickerId(model.stickerId)
                    sticker.isCustomSticker = true
                    // The text sticker is placed with the model's width but the created sticker's
                    // own height; resizeText is called only after it has been added.
                    stickerImageView.addSticker(
                        sticker, model.positionX,
                        model.positionY,
                        imageModel.width,
                        imageModel.height, model.width, sticker.height, 0.0
                    )
                    sticker.resizeText(false)
                } else if (model.type.equals("s", true)) {
                    // imageType 2 means a file from AssetLoader; when that file is missing only
                    // this sticker is skipped and the loop goes on.
                    if (model.imageType == 2) {
                        val stickerFile = AssetLoader.getStickerFile(context, model.imageName)
                        if (stickerFile.exists()) {
                            drawable = MediaUtils.loadDrawableFromPath(stickerFile.absolutePath)
                        } else {
                            continue
                        }
                    } else if (!TextUtils.isEmpty(model.imageName)) {
                        // Any other imageType with a non-empty name is looked up as a drawable by
                        // name; an empty name leaves drawable null and nothing is added.
                        drawable = MediaUtils.getDrawableByName(context, model.imageName)
                    }

                    if (drawable != null) {
                        val sticker = MediaUtils.createDrawableSticker(context, drawable, model)
                        sticker.setStickerId(model.stickerId)

                        stickerImageView.addStickerDrawable(
                            sticker, model.positionX,
                            model.positionY,
                            imageModel.width,
                            imageModel.height, model.width, model.height, 0.0
                        )

                        // Copies the placed sticker's 3x3 transform into model.values, so that
                        // array must hold at least nine floats; text stickers do not update it.
                        sticker.matrix.getValues(model.values)
                    }
                }
            }

            // jsoup's isBlank is true for null, empty and whitespace-only strings, so those frames
            // are skipped.
            if (!StringUtil.isBlank(imageModel.frame)) {
                var drawable: Drawable? = null
                if (imageModel.frameType == 2) {
                    val frameFile = AssetLoader.getFrameFile(context, imageModel.frame)
                    // A missing frame file clears imageModel.frame, yet its path is still passed
                    // to loadDrawableFromPath; setFrame runs only if a non-null drawable comes
                    // back.
                    if (!frameFile.exists()) {
                        imageModel.frame = null
                    }
                    drawable = MediaUtils.loadDrawableFromPath(frameFile.absolutePath)
                } else if (!TextUtils.isEmpty(imageModel.frame)) {
                    drawable = MediaUtils.getDrawableByName(context, imageModel.frame)
                }
                if (drawable != null) stickerImageView.setFrame(drawable)
            }
            // Overlays follow the same rules as frames: type 2 is a file from AssetLoader,
            // anything else a drawable by name.
            if (!StringUtil.isBlank(imageModel.overlay)) {
                var drawable: Drawable? = null
                if (imageModel.overlayType == 2) {
                    val overlayFile = AssetLoader.getOverlayFile(context, imageModel.overlay)
                    if (!overlayFile.exists()) {
                        imageModel.overlay = null
                    }
                    drawable = MediaUtils.loadDrawableFromPath(overlayFile.absolutePath)
                } else if (!TextUtils.isEmpty(imageModel.overlay)) {
                    drawable = MediaUtils.getDrawableByName(context, imageModel.overlay)
                }
                if (drawable != null) {
                    stickerImageView.setOverlay(drawable)
                }
            }
        }


        /**
         * onFailure is sent on every failure path: no network, a path outside dir, a
         * file that could not be created, a failed download, or any exception. onComplete is sent
         * only after a finished download. When the activity is finishing, no callback is sent.
         */
        fun downloadFile(
            activity: Activity?,
            dir: File, fileName: String, url: String,
            fileDownloadListener: DownloadListener
        ) {
            try {
                // Without a network connection, no file is created and onFailure is sent at once.
                if (!MediaUtils.isNetworkAvailable(activity)) {
                    fileDownloadListener.onFailure()
                    return
                }
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; if the folder still does not exist,
                    // createNewFile throws and the catch below sends onFailure.
                    dir.mkdirs()
                }
                val file = File(dir, fileName)
                // Rejects names that leave dir after canonicalisation, such as "../x.mp3", before
                // any file is created.
                if (!isInsideDir(dir, file)) {
                    fileDownloadListener.onFailure()
                    return
                }

                // A null activity throws here, and the catch below reports onFailure.
                if (activity!!.isFinishing) {
                    return
                } else {
                    // createNewFile returns false when the file already exists, so a name already
                    // on disk is never overwritten and that case reports onFailure.
                    if (file.createNewFile()) {
                        val stream = FileOutputStream(file)
                        // The download runs on the IO dispatcher, and each event is handled on
                        // Main, so listener callbacks from here always run on the main thread.
                        val job = CoroutineScope(Dispatchers.IO).launch {
                            val client = HttpClient(Android)
                            val flow = client.downloadFile(stream, url)
                            flow.collect { event ->
                                withContext(Dispatchers.Main) {
                                    when (event) {

                                        is DownloadEvent.Progress -> {
                                            fileDownloadListener.onProgress(event.progress)
                                        }
                                        is DownloadEvent.Completed -> {
                                            fileDownloadListener.onComplete(file)
                                        }
                                        is DownloadEvent.Error -> {
                                            // The partial file is removed, so the same name can be
                                            // created again by a later call.
                                            file.delete()
                                            fileDownloadListener.onFailure()
                                        }
                                    }
                                }
                            }
                        }

                        // The job is cancelled only if the activity is already finishing right
                        // after launch; finishing later does not stop the download.
                        if (activity.isFinishing) {
                            job.cancel()
                        }
                    } else {
                        fileDownloadListener.onFailure()
                    }

                }


            } catch (e: Exception) {
                // This catch sees only exceptions thrown before launch returns; errors raised
                // inside the coroutine are not reported here.
                e.printStackTrace()
                fileDownloadListener.onFailure()
            }

        }

        /**
         * Canonical paths resolve ".." and symbolic links before comparing. With dir
         * "/data/audio", "/data/audio/a.mp3" passes while "/data/audio2/a.mp3" fails, because the
         * separator is appended to the base; dir itself also fails. Any exception counts as
         * outside.
         */
        private fun isInsideDir(dir: File, file: File): Boolean {
            return try {
                val basePath = dir.canonicalPath.trimEnd(File.separatorChar)
                file.canonicalPath.startsWith(basePath + File.separator)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns null for an unknown bgType, an empty resource name or a color string that cannot
         * be used.
         */
        fun makeBackground(context: Context, imageModel: ImageModel): Bitmap? {
            var bitmap: Bitmap? = null
            when (imageModel.bgType) {
                // drawable resource by name
                1 -> {
                    if (!TextUtils.isEmpty(imageModel.bgPath)) {
                        val drawable = MediaUtils.getDrawableByName(context, imageModel.bgPath)
                        bitmap = drawable.toBitmap()
                    }
                }

                // image file path
                2 -> {
                    // bgPath holds a file path here; downloadThemeImages sets it to the downloaded
                    // or placeholder image.
                    bitmap = MediaUtils.decodeScaledBitmap(context, imageModel.bgPath, 0, 0)
                }

                // color string
                3 -> {
                    // Color.parseColor accepts strings such as "#FF0000" and throws on others;
                    // creating a bitmap with a width or height of zero or less also throws, and
                    // both leave the result null.
                    try {
                        bitmap = ColorDrawable(Color.parseColor(imageModel.bgPath)).toBitmap(
                            imageModel.width, imageModel.height
                        )
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
            return bitmap
        }

        /**
         * The duration key holds milliseconds as text, so "185000" becomes 185000 before
         * formatting; a missing key or any exception returns null.
         */
        fun getAudioDurationText(file: File): String? {
            return try {
                val metaRetriever = MediaMetadataRetriever()
                metaRetriever.setDataSource(file.path)
                val duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                if (duration!=null) MediaUtils.formatDuration(duration) else null
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Downloads the theme's server-hosted backgrounds into fileDir, pointing each image's
         * bgPath at the local file, then starts setThemeAudio once every such image is finished or
         * replaced by the placeholder.
         */
        fun downloadThemeImages(
            activity: Activity?,
            llDialog: View,
            themeModel: ThemeModel,
            themeApiInterface: ThemeApiInterface,
            fileDir: File,
            catName: String,
            listener: ThemeLoadListener?
        ) {

            val progressView=llDialog.findViewById<AppCompatTextView>(R.id.tvProgress)
            // theme.images!! below throws when the parsed JSON has no image list.
            var theme = Gson().fromJson(themeModel.theme, Theme::class.java)
            // progress counts finished server-hosted images and is shared by the loop and the
            // download callbacks; the increment that makes it equal total starts setThemeAudio.
            var progress = 0
            // Only server-hosted backgrounds are downloaded, so only they count in total.
            val total = theme.images!!.count { it.bgType == 2 }
            progressView.text = "${progress}%"
            for (model in theme.images!!) {
                // Returning stops further images from being queued; downloads already launched
                // keep running.
                if (activity!!.isFinishing) {
                    return
                } else {
                    // Only server-hosted backgrounds have to be downloaded
                    if (model.bgType == 2) {
                    } else {
                        continue
                    }
                    try {
                        val url = "${AppPref.getInstance(activity).getValue("baseURL","")}/${model.key}"
                        Logger.log("Url", "$url")
                        val file = File(
                            fileDir,
                            model.key.split("/")[model.key.split("/").size - 1] + ".jpg"
                        )
                        // parentFile is fileDir, created here when absent so createNewFile below
                        // can succeed.
                        if (!file.parentFile.exists()) file.parentFile.mkdirs()
                        if (file.exists()) {
                            try {
                                // percent is taken before the increment: with total 4 and three
                                // images done it is 75, so the audio step then fills the bar from
                                // 75 to 100.
                                val percent = (progress.toFloat() / total * 100).toInt()
                                progressView.text = "${percent}%"
                                ++progress
                                model.bgPath = file.absolutePath
                                if (progress == total) {

                                   setThemeAudio(
                                        activity,
                                        theme,
                                        catName,
                                        fileDir,
                                        listener,
                                        llDialog,
                                        themeApiInterface,
                                        progressView, percent
                                    )
                                }
                            } catch (e: Exception) {
                                listener!!.onLoadFailed()
                            }
                        } else {
                            try {
                                // createNewFile returns false when the file appeared after the
                                // exists() check or cannot be created; that case is reported
                                // through onLoadFailed.
                                if (file.createNewFile()) {
                                    if (activity.isFinishing) {
                                        return
                                    } else {
                                        val stream = FileOutputStream(file)
                                        val scope = CoroutineScope(Dispatchers.IO)
                                        try {
                                            scope.launch {
                                                val client = HttpClient(Android)
                                                val flow =
                                                    client.downloadFile(stream, url)
                                                flow.collect { event ->
                                                    withContext(Dispatchers.Main) {
                                                        when (event) {
                                                            is DownloadEvent.Progress -> {
                                                                // Shows the share of images finished so far; the
                                                                // byte progress carried by the event is not used.
                                                                progressView.text = "${(progress.toFloat() / total * 100).toInt()}%"
                                                            }
                                                            is DownloadEvent.Completed -> {
                                                                // Same order as for an existing file: percent from
                                                                // the count before this image, then the increment
                                                                // and the local path.
                                                                val percent = (progress.toFloat() / total * 100).toInt()
                                                                ++progress
                                                                model.bgPath = file.absolutePath
                                                                if (progress == total) {
                                                                    setThemeAudio(
                                                                        activity,
                                                                        theme,
                                                                        catName,
                                                                        fileDir,
                                                                        listener,
                                                                        llDialog,
                                                                        themeApiInterface,
                                                                        progressView, percent
                                                                    )
                                                                } else{
                                                                progressView.text = "${percent}%"
                                                                }

                                                            }
                                                            is DownloadEvent.Error -> {
                                                                // A failed image still counts toward total, with a
                                                                // placeholder background from filesDir and an empty
                                                                // key, so loading goes on.
                                                                file.delete()
                                                                val percent = (progress.toFloat() / total * 100).toInt()
                                                                ++progress
                                                                model.bgPath = File(activity.filesDir, "img_placeholder.jpg").absolutePath
                                                                model.key = ""
                                                                if (progress == total) {
                                                                    setThemeAudio(
                                                                        activity,
                                                                        theme,
                                                                        catName,
                                                                        fileDir,
                                                                        listener,
                                                                        llDialog,
                                                                        themeApiInterface,
                                                                        progressView, percent
                                                                    )
                                                                }
                                                                else{
                                                                    progressView.text = "${percent}%"
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // This catch only covers starting the coroutine;
                                            // failures inside it arrive as Error events.
                                            listener!!.onLoadFailed()
                                        }
                                    }

                                } else {
                                    // This image is not counted, so progress stays below total and
                                    // setThemeAudio is not reached for this load.
                                    listener!!.onLoadFailed()
                                }
                            } catch (e: Exception) {
                                listener!!.onLoadFailed()
                            }
                        }
                    } catch (e: Exception) {
                        listener!!.onLoadFailed()
                    }

                }
            }
            // With no server-hosted background there is nothing to wait for.
            if (total == 0) {
                setThemeAudio(activity!!, theme, catName, fileDir, listener, llDialog, themeApiInterface, progressView, 0)
            }
        }
    }
}
