/*
 * Small extension helpers for splitting path strings, reading cursor columns and showing error
 * toasts. An error goes through showErrorToast, then showErrorToastMessage, which fills it into
 * the error_occurred string, then showToastOnMainThread, which posts to the main looper when
 * called off it. Last comes showToastIfActive, which drops the toast for an Activity that is
 * finishing or destroyed.
 */
package com.jalsavan.videomakerapp.activities.gallery.utils

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bumptech.glide.util.Util
import com.jalsavan.videomakerapp.R

private fun Context.showToastIfActive(message: String, duration: Int) {
    if (this is Activity) {
        if (!isFinishing && !isDestroyed) {
            Toast.makeText(this, message, duration).show()
        }
    } else {
        Toast.makeText(this, message, duration).show()
    }
}

/**
 * For example, "/a/b/c.jpg" gives "c.jpg"; a string with no slash gives lastIndexOf -1, so the
 * whole string is returned.
 */
fun String.getFilenameFromPath(): String {
    return substring(this.lastIndexOf("/") + 1)
}

/**
 * For example, "/a/b/c.jpg" gives "/a/b"; a string with no slash has no matching suffix and comes
 * back unchanged.
 */
fun String.getParentPath(): String {
    return removeSuffix("/${this.getFilenameFromPath()}")
}

fun Cursor.getStringValue(key: String): String = getString(getColumnIndex(key))

fun Context.showErrorToast(exception: Exception, length: Int = Toast.LENGTH_LONG) {
    showErrorToastMessage(exception.toString(), length)
}

fun Context.showErrorToastMessage(msg: String, length: Int) {
    val errorMessage = String.format(getString(R.string.error_occurred), msg)
    showToastOnMainThread(errorMessage, length)
}

fun Context.showToastOnMainThread(msg: String, length: Int) {
    try {
        if (Util.isOnMainThread()) {
            showToastIfActive(msg, length)
        } else {
            // When posted, the Activity-state check runs at the time the main thread handles the
            // message, not at the time of the call.
            Handler(Looper.getMainLooper()).post {
                showToastIfActive(msg, length)
            }
        }
    } catch (ignored: Exception) {

    }
}

fun getRequestCode() = 33794
