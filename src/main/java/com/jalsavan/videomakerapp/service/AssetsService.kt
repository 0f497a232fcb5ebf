/*
 * Runs as a scheduled JobService that asks the server for category data, sending the locally
 * stored version of each asset kind, then brings the gif, frame, overlay and sticker asset packs
 * up to date one after another. requestCategories starts the work. On a usable response it stores
 * the base URL and starts a chain in which each sync step calls the next once its download ends or
 * is skipped, ending in finishJob. The per-kind versions in AppPref are both sent to the server
 * and compared with its latestVersion, and they advance only after a successful download. The
 * running flag and the static instance record whether a sync is in progress and which service
 * object is live.
 */
package com.jalsavan.videomakerapp.service

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.os.AsyncTask

import app.media.util.AppPaths
import app.media.util.MediaUtils
import app.media.util.RequestParams

import app.download.ZipDownloadTask
import app.viewmodel.CategoryViewModel

import com.common.module.storage.AppPref
import com.google.gson.JsonSyntaxException
import com.jalsavan.videomakerapp.application.injection.NetworkModule
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryDataModel
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryResponse

import okhttp3.MediaType
import okhttp3.RequestBody

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

class AssetsService : JobService() {

    /**
     * True from the start of requestCategories until a failure callback or finishJob clears it;
     * onStartJob and onStopJob return it to the scheduler.
     */
    @JvmField var running : Boolean = false

    companion object {

        /**
         * Set in onCreate and onStartCommand and cleared in finishJob and onDestroy, so
         * getInstance returns null before creation, after a completed sync or after destruction.
         */
        private var instance : AssetsService? = null

        @JvmStatic
        fun getInstance() : AssetsService? {
            return instance
        }
    }



    /*
    get categories from server and sync assets if needed
     */
    private fun requestCategories(job: JobParameters) {

        // Set before anything asynchronous starts, so onStartJob reads true and tells the
        // scheduler that work continues after it returns.
        running = true
        val mediaType = MediaType.parse("application/json; charset=UTF-8")


        //sending latest version in body
        var json = JSONObject()
        // Each stored version defaults to 1 when it was never saved, so a fresh install sends
        // {"gif":1,"frame":1,"overlay":1,"sticker":1}.
        try {
            json.put("gif", AppPref.getInstance(this).getValue("gifVersion", 1))
            json.put("frame", AppPref.getInstance(this).getValue("frameVersion", 1))
            json.put("overlay", AppPref.getInstance(this).getValue("overlayVersion", 1))
            json.put("sticker", AppPref.getInstance(this).getValue("stickerVersion", 1))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = RequestBody.create(mediaType, json.toString())

        val networkModule =
            NetworkModule()
        // Builds a new logging interceptor, OkHttp client, Retrofit instance and API service on
        // every request rather than reusing any of them.
        val api = networkModule.provideThemeApiService(
            networkModule.provideRetrofit(
                networkModule.provideOkHttpClient(
                    networkModule.provideLoggingInterceptor()
                )
            )
        )
        val apiCall = api.getCategories(RequestParams.getHeaders(this), requestBody)

        // The call runs on the io scheduler and its callbacks arrive on the main thread, so
        // preference writes, broadcasts, jobFinished and the start of the download chain all
        // happen there. Because the observed type is Response, HTTP error statuses come through
        // onNext with isSuccessful false, while onError covers failures such as no connection or
        // an unparsable body.
        apiCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<CategoryResponse>> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(responseAll: Response<CategoryResponse>) {
                    if (responseAll.isSuccessful) {
                        val response = responseAll.body()
                        if (response != null) {
                            // Only this branch continues to the asset sync. Every other outcome
                            // below broadcasts actionCatFailure, clears running and finishes the
                            // job without asking for a reschedule.
                            if (!response.isError && response.data != null) {

                                val viewModel = CategoryViewModel()
                                viewModel.updateCategories(response)

                                /*Update base URL*/
                                AppPref.getInstance(applicationContext).setValue(
                                    "baseURL",
                                    response.data!!.baseUrl
                                )

                                // Starts the gif, frame, overlay, sticker chain. Downloads run off
                                // the main thread, so this normally returns before they end. When
                                // no kind needs a download, the whole chain runs inside this call,
                                // including finishJob and its "success" broadcast, which is then
                                // sent before actionCatSuccess below.
                                syncGifAssets(response.data!!, job)

                                val i = Intent("actionCatSuccess")
                                sendBroadcast(i)
                            } else {
                                val i = Intent("actionCatFailure")
                                sendBroadcast(i)
                                running = false
                                jobFinished(job, false)
                            }
                        } else {
                            val i = Intent("actionCatFailure")
                            sendBroadcast(i)
                            running = false
                            jobFinished(job, false)
                        }
                    } else {
                        val i = Intent("actionCatFailure")
                        sendBroadcast(i)
                        running = false
                        jobFinished(job, false)
                        try {
                            responseAll.errorBody()
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                }

                // Reached for transport or conversion failures and handled the same way as a
                // failed response.
                override fun onError(e: Throwable) {
                    val i = Intent("actionCatFailure")
                    sendBroadcast(i)
                    running = false
                    jobFinished(job, false)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The lint warning is suppressed because the anonymous ZipDownloadTask keeps a reference to
     * this service until it finishes. This step downloads only when the asset value is non-empty
     * and the stored gifVersion is below gif.latestVersion. For example, stored 1 and latest 3
     * starts a download into filesDir/gifAssetsPath, while stored 3 and latest 3 skips straight to
     * frames.
     */
    @SuppressLint("StaticFieldLeak")
    private fun syncGifAssets(model: CategoryDataModel, job: JobParameters) {
        // Called once at the start of the chain, before any of the four downloads.
        MediaUtils.createDirectories(this)


        // update gif assets
        if (model.gif.asset.isNotEmpty()) {
            val gif = model.gif
            if (AppPref.getInstance(this)
                    .getValue("gifVersion", 1) < gif.latestVersion
            ) {
                // The task receives the target directory, the kind name, the asset value and the
                // currently stored version.
                val task: ZipDownloadTask = object : ZipDownloadTask(
                    this,
                    File(filesDir, AppPaths.gifAssetsPath),
                    "gif",
                    gif.asset,
                    AppPref.getInstance(this).getValue(
                        "gifVersion",
                        1
                    )
                ) {
                    // Runs on the main thread after the background download. The version advances
                    // only on success, so a failed kind sends its old version again and is
                    // compared again by a later job. The chain continues to frames either way.
                    override fun onPostExecute(successful: Boolean) {
                        super.onPostExecute(successful)
                        if (successful) {
                            AppPref.getInstance(applicationContext)
                                .setValue("gifVersion", gif.latestVersion)
                        }
                        syncFrameAssets(model, job)
                    }
                }
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                syncFrameAssets(model, job)
            }
        } else {
            syncFrameAssets(model, job)
        }
    }

    /**
     * Follows the same pattern as syncGifAssets for the frame kind, using frameVersion and
     * frameAssetsPath, then hands off to overlays.
     */
    @SuppressLint("StaticFieldLeak")
    private fun syncFrameAssets(model: CategoryDataModel, job: JobParameters) {
        // update frame assets
        if (model.frame.asset.isNotEmpty()) {
            val frame = model.frame
            if (AppPref.getInstance(this)
                    .getValue("frameVersion", 1) < frame.latestVersion
            ) {
                val task: ZipDownloadTask = object : ZipDownloadTask(
                    this,
                    File(filesDir, AppPaths.frameAssetsPath),
                    "frame",
                    frame.asset,
                    AppPref.getInstance(this).getValue(
                        "frameVersion",
                        1
                    )
                ) {
                    override fun onPostExecute(successful: Boolean) {
                        super.onPostExecute(successful)
                        if (successful) {
                            AppPref.getInstance(applicationContext)
                                .setValue("frameVersion", frame.latestVersion)
                        }
                        syncOverlayAssets(model, job)
                    }
                }
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                syncOverlayAssets(model, job)
            }
        } else {
            syncOverlayAssets(model, job)
        }
    }
    /**
     * Follows the same pattern for overlays, using overlayVersion and overlayAssetsPath, then
     * hands off to stickers.
     */
    @SuppressLint("StaticFieldLeak")
    private fun syncOverlayAssets(model: CategoryDataModel, job: JobParameters) {
        // update overlay assets
        if (model.overlay.asset.isNotEmpty()) {
            val overlay = model.overlay
            if (AppPref.getInstance(this)
                    .getValue("overlayVersion", 1) < overlay.latestVersion
            ) {
                val task: ZipDownloadTask = object : ZipDownloadTask(
                    this,
                    File(filesDir, AppPaths.overlayAssetsPath),
                    "overlay",
                    overlay.asset,
                    AppPref.getInstance(this).getValue(
                        "overlayVersion",
                        1
                    )
                ) {
                    override fun onPostExecute(successful: Boolean) {
                        super.onPostExecute(successful)
                        if (successful) {
                            AppPref.getInstance(applicationContext)
                                .setValue("overlayVersion", overlay.latestVersion)
                        }
                        syncStickerAssets(model, job)
                    }
                }
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                syncStickerAssets(model, job)
            }
        } else {
            syncStickerAssets(model, job)
        }
    }
    /**
     * Last step of the chain: it applies the same checks to stickers, and every branch ends in
     * finishJob, including the one after a failed download.
     */
    @SuppressLint("StaticFieldLeak")
    private fun syncStickerAssets(model: CategoryDataModel, job: JobParameters) {
        // update sticker assets
        if (model.sticker.asset.isNotEmpty()) {
            val sticker = model.sticker
            if (AppPref.getInstance(this)
                    .getValue("stickerVersion", 1) < sticker.latestVersion
            ) {
                val task: ZipDownloadTask = object : ZipDownloadTask(
                    this,
                    File(filesDir, AppPaths.stickerAssetsPath),
                    "sticker",
                    sticker.asset,
                    AppPref.getInstance(this).getValue(
                        "stickerVersion",
                        1
                    )
                ) {
                    override fun onPostExecute(successful: Boolean) {
                        super.onPostExecute(successful)
                        if (successful) {
                            AppPref.getInstance(applicationContext)
                                .setValue("stickerVersion", sticker.latestVersion)
                        }
                        finishJob(job)
                    }
                }
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                finishJob(job)
            }
        } else {
            finishJob(job)
        }
    }

    /**
     * The end point of a sync that got data (a failed category request finishes the job where it
     * fails). It runs whether or not each download succeeded.
     */
    private fun finishJob(job: JobParameters) {
        // delete not required files which are older than 15 days
        deleteStaleFiles()
        // Cleared only after the stale-file deletion, which runs synchronously on the main thread,
        // has returned.
        running = false
        // Passing false asks for no reschedule even when some downloads failed; any version left
        // unchanged is retried by a later job.
        jobFinished(job, false)

        // Cleared here although the service object may still exist until onDestroy.
        instance = null

        // all the assets are synced finally
        val i = Intent("success")
        sendBroadcast(i)
    }

    /**
     * Returns true in practice, because requestCategories sets running before its asynchronous
     * call; the result arrives later, and completion is reported through jobFinished.
     */
    override fun onStartJob(job: JobParameters): Boolean {
        requestCategories(job)
        return running
    }

    /**
     * If the system stops the job mid-sync, running is still true, so the job is reported as
     * needing a reschedule; once a sync has ended, running is false.
     */
    override fun onStopJob(job: JobParameters): Boolean {
        jobFinished(job, running)
        return running
    }

    // delete stale files, files which are older than 15 days from storage
    private fun deleteStaleFiles() {
        // Only the direct entries of themesDir are checked. A directory entry is judged by its own
        // lastModified and then removed with all its contents. With the 15-day cutoff, an entry
        // last modified 16 days ago is deleted and one from 14 days ago is kept.
        val themeDir = File(AppPaths.themesDir)
        if (themeDir.exists() && themeDir.isDirectory) {
            // listFiles returns null on an I/O error, and nothing is deleted in that case.
            val themes = themeDir.listFiles()
            if (themes != null) {
                for (themeFile in themes) {
                    if (themeFile.lastModified() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                            15
                        )
                    ) {
                        themeFile.deleteRecursively()
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Also set here so that a start through startService records the instance, not only
        // creation.
        instance = this
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }


}
