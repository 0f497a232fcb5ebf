package com.jalsavan.videomakerapp.activities.gallery.data

import android.content.Context
import android.provider.MediaStore
import com.jalsavan.videomakerapp.activities.gallery.model.GalleryItem
import com.jalsavan.videomakerapp.activities.gallery.utils.getFilenameFromPath
import com.jalsavan.videomakerapp.activities.gallery.utils.queryCursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's images from MediaStore and groups them by folder (bucket). Folders and the
 * photos in each come newest first; a folder has no path of its own, so its cover is taken from
 * its photos.
 */
class PhotoLoader(private val context: Context) {

    suspend fun loadAllPhotos(): ArrayList<GalleryItem> = withContext(Dispatchers.IO) {
        val folders = LinkedHashMap<Int, GalleryItem>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID
        )
        context.queryCursor(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        ) { cursor ->
            // Rows without a file path cannot be shown or cropped.
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                ?: return@queryCursor
            val bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
            val folder = folders.getOrPut(bucketId) {
                GalleryItem(
                    bucketId, folders.size,
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                    null, children = ArrayList()
                )
            }
            val photos = folder.children!!
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)).toInt()
            photos.add(GalleryItem(id, photos.size, path.getFilenameFromPath(), path))
        }
        ArrayList(folders.values)
    }
}
