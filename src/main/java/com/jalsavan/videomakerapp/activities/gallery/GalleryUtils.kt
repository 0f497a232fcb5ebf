/*
 * Gives the gallery a storage root path and a list of image file suffixes.
 */
package com.jalsavan.videomakerapp.activities.gallery

import android.os.Environment
import java.io.File

/**
 * Static helpers for the gallery.
 */
object GalleryUtils {

    @JvmStatic
    fun getStorageRoot(): String =
        if (File("/storage/emulated/0").exists()) {
            "/storage/emulated/0"
        } else {
            // Used when the fixed path is missing; trailing slashes are trimmed, so "/sdcard/"
            // becomes "/sdcard".
            Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')
        }

    @JvmStatic
    fun getImageExtensions(): Array<String> = arrayOf(
        ".jpg", ".png", ".jpeg", ".bmp", ".webp", ".heic", ".heif"
    )

}
