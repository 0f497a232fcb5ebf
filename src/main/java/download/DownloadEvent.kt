/*
 * Events a download reports: an error with an optional cause, a percentage of progress, or
 * completion.
 */
package download

sealed class DownloadEvent {
    data class Error(
        val message: String,
        val cause: Exception? = null,
    ) : DownloadEvent()
    data class Progress(val progress: Int) : DownloadEvent()
    object Completed : DownloadEvent()
}
