/*
 * Streams an HTTP GET response body into a caller-supplied OutputStream as a cold flow of
 * DownloadEvent values. Each collection sends a new request and copies the body in buffer-sized
 * chunks. It emits a Progress percentage after every read, then Completed. A non-success status or
 * a thrown exception becomes an Error event instead of propagating, except for cancellation.
 */
package download

import download.DownloadEvent.Completed
import download.DownloadEvent.Error
import download.DownloadEvent.Progress
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import java.io.OutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun HttpClient.downloadFile(
    output: OutputStream,
    url: String,
): Flow<DownloadEvent> = flow {
    // Declared outside try so finally can cancel it on any exit path, including exceptions thrown
    // before the explicit cancel below.
    var response: HttpResponse? = null
    try {
        response = request<HttpStatement> {
            url(url)
            method = HttpMethod.Get
        }.execute()

        if (!response.status.isSuccess()) {
            response.cancel()
            emit(Error("File not downloaded"))
            return@flow
        }

        val channel: ByteReadChannel = response.content
        // A missing Content-Length throws here, and the generic catch reports it as "Failed to
        // connect".
        val responseSize = response.contentLength()!!
        check(responseSize >= 0)
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var bytesRead = 0L
        // Emits progress after every read until the channel yields no more bytes
        do {
            val read = channel.readAvailable(buffer, 0, buffer.size)
            if (read > 0) {
                // Blocking stream writes run on the IO dispatcher, while emit stays outside
                // withContext because a flow rejects emission from another context.
                withContext(Dispatchers.IO) {
                    output.write(buffer, 0, read)
                }
                bytesRead += read
            }

            // For example, 512 of 2048 bytes gives 25, and the final pass, with read at 0 or -1,
            // repeats the last value.
            val progress = (bytesRead * 100f / responseSize).roundToInt()
            emit(Progress(progress))
        } while (read > 0)

        response.cancel()

        emit(Completed)
    } catch (e: TimeoutCancellationException) {
        emit(Error("Connection timed out", e))
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the collector propagates instead of becoming an Error event.
        throw e
    } catch (e: Throwable) {
        // A throwable that is not an Exception yields an Error with a null cause.
        emit(Error("Failed to connect", e as? Exception))
    } finally {
        response?.cancel()
    }
}
