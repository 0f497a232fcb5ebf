package com.jalsavan.videomakerapp.activities.gallery.model

import java.io.Serializable

/**
 * One entry of the gallery: either a folder, whose photos are in children, or a single photo.
 * A folder's id is its bucket id; a photo's id is its MediaStore id and key its position in the
 * folder.
 */
data class GalleryItem(
    val id: Int,
    val key: Int,
    val name: String?,
    val path: String?,
    var isSelected: Boolean = false,
    val children: ArrayList<GalleryItem>? = null
) : Serializable
