package app.listener

import java.io.File

/**
 * Reports a download's start, its integer progress, and the finished file.
 */
interface DownloadListener {
    fun onStart()
    fun onProgress(progress: Int)
    fun onComplete(file: File)

}
