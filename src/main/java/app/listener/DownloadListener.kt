package app.listener

import java.io.File

/**
 * Reports a download's failure, its integer progress, and the finished file.
 */
interface DownloadListener {
    fun onFailure()
    fun onProgress(progress: Int)
    fun onComplete(file: File)

}
