/*
 * Helpers for querying MediaStore and checking that files exist. getNoMediaFolders searches
 * MediaStore for non-media files whose title contains ".nomedia". It keeps only the ones that
 * exist and are named exactly ".nomedia", and returns their parent folders, most recently modified
 * first. queryCursor runs any query and hands each row in turn to a callback, with errors
 * optionally shown through showErrorToast.
 */
package com.jalsavan.videomakerapp.activities.gallery.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.jalsavan.videomakerapp.activities.gallery.GalleryUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

private val externalStorageRoots = listOf(
    "/storage/sdcard1",
    "/storage/extsdcard",
    "/storage/sdcard0/external_sdcard",
    "/mnt/extsdcard",
    "/mnt/sdcard/external_sd",
    "/mnt/external_sd",
    "/mnt/media_rw/sdcard1",
    "/removable/microsd",
    "/mnt/emmc",
    "/storage/external_SD",
    "/storage/ext_sd",
    "/storage/removable/sdcard1",
    "/data/sdext",
    "/data/sdext2",
    "/data/sdext3",
    "/data/sdext4",
    "/sdcard1",
    "/sdcard2",
    "/storage/usbdisk0",
    "/storage/usbdisk1",
    "/storage/usbdisk2"
)

fun getEmptyString() = ""

// The localized pattern is computed but a fixed format is always returned
fun getDatePattern(context: Context): String {
    val simpleDateFormat = android.text.format.DateFormat.getDateFormat(context) as SimpleDateFormat
    var pattern = (simpleDateFormat.toLocalizedPattern())
    pattern = pattern.lowercase(Locale.ROOT).replace(" ", "")
    return "dd MMM, yyyy"
}

fun getRootFolder(): String {
    return GalleryUtils.getStorageRoot()
}


/**
 * A path under the OTG prefix is reported as missing without looking at the disk; the prefix check
 * is skipped when the OTG path is null or empty.
 */
fun Context.doesFilePathExist(path: String, OTGPath: String?): Boolean {
    val otgPath = OTGPath ?: getEmptyString()
    if (otgPath.isNotEmpty() && path.startsWith(otgPath)) {
        return false
    }
    return File(path).exists()
}

fun Cursor.getLongValue(key: String) = getLong(getColumnIndex(key))

fun Context.getNoMediaFolders(): ArrayList<String> {
    val folders = ArrayList<String>()
    val uri = MediaStore.Files.getContentUri("external")
    val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
    // LIKE with wildcards on both sides matches titles that contain ".nomedia" anywhere, so the
    // exact file-name test below narrows the results.
    val selection =
        "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? AND ${MediaStore.Files.FileColumns.TITLE} LIKE ?"
    val selectionArgs = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_NONE.toString(),
        "%.nomedia%"
    )
    val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        // An empty result makes moveToFirst false, so an empty list is returned.
        if (cursor?.moveToFirst() == true) {
            do {
                val path = cursor.getStringValue(MediaStore.Images.ImageColumns.DATA)
                val file = File(path)
                if (doesFilePathExist(file.absolutePath, "") && file.name == ".nomedia") {
                    folders.add(file.parent)
                }
            } while (cursor.moveToNext())
        }
    } catch (e: Exception) {
        // A failed query returns the folders collected so far
    } finally {
        cursor?.close()
    }
    return folders
}

fun Context.queryCursor(
    uri: Uri,
    projection: Array<String>,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    sortOrder: String? = null,
    showErrors: Boolean = false,
    callback: (cursor: Cursor) -> Unit
) {
    try {
        val cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        // use closes the cursor even when the callback throws, and that exception then falls into
        // the catch below; a null cursor means the callback is never called.
        cursor?.use {
            if (cursor.moveToFirst()) {
                do {
                    // The callback gets the same cursor positioned on each row in turn, so moving
                    // it would make the loop skip or repeat rows.
                    callback(cursor)
                } while (cursor.moveToNext())
            }
        }
    } catch (e: Exception) {
        if (showErrors) {
            showErrorToast(e)
        }
    }
}
