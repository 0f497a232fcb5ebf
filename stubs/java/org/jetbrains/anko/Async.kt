/*
 * Stand-in for Anko Commons (org.jetbrains.anko:anko-commons 0.10.8), which the registry does not
 * serve. Only the calls this app makes: doAsync runs its block on a background pool, onComplete and
 * Context.runOnUiThread run theirs on the main looper.
 */
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a doAsync block; it keeps the caller only weakly. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Daemon threads, so a pending task never keeps the JVM alive. */
private val backgroundPool: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
        Thread(runnable, "anko-async").apply { isDaemon = true }
    }
}

private val crashLogger = { throwable: Throwable -> throwable.printStackTrace() }

private fun runOnMain(block: () -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) block() else mainHandler.post(block)
}

/**
 * Runs [task] on the background pool. An exception from the task goes to [exceptionHandler]
 * (printed by default) instead of being lost in the Future.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = crashLogger,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundPool.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr)
        }
    }
}

/**
 * Runs [f] on the main thread: at once when already there, otherwise posted to the main looper.
 * [f] receives the doAsync receiver, or null when it has been collected meanwhile.
 */
fun <T> AnkoAsyncContext<T>.onComplete(f: (T?) -> Unit) {
    val ref = weakRef.get()
    runOnMain { f(ref) }
}

/** Runs [f] with this context as receiver on the main thread (posted unless already there). */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    runOnMain { f() }
}
