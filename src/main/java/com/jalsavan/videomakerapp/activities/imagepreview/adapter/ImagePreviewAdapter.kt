package com.jalsavan.videomakerapp.activities.imagepreview.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import app.media.util.MediaUtils
import com.bumptech.glide.Glide
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.imagepreview.listener.ImagePreviewPageListener
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel

/**
 * Pager adapter showing one preview per image, each with a remove button reported to the listener.
 */
class ImagePreviewAdapter(
    /**
     * Context of the calling Activity from which Adapter get instantiated..
     */
    private val context: Context,
    b: Boolean,
    /**
     * List of all Images to preview.
     */
    lstImages: ArrayList<FinalImageModel>,
    /**
     * Listener notified when an image is removed.
     */
    private val listener: ImagePreviewPageListener
) : PagerAdapter() {
    /**
     * Bitmaps cached by image path.
     */
    private val bitmapCache = HashMap<String, Bitmap?>()

    /**
     * List of images to update with changes added by user.
     */
    private var images = lstImages

    override fun getCount(): Int {
        return images.size
    }

    /**
     * instantiateItem returns the inflated view itself as the page key.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val itemView = layoutInflater.inflate(
            R.layout.item_image_preview, container, false
        )
        // The cache key is the part of the path before the separator
        if (!bitmapCache.containsKey(
                images[position].getPath()
                    .split("&#@_\$%#")[0]
            )
        ) bitmapCache[images[position].getPath()
            .split("&#@_\$%#")[0]] = MediaUtils.decodeResizedBitmap(
            images[position].getPath()
                .split("&#@_\$%#")[0])

        // Each path prefix is decoded once and reused when its page is built again.
        Glide.with(context).load(
            bitmapCache[images[position].getPath()
                .split("&#@_\$%#")[0]]
        ).into(itemView.findViewById<AppCompatImageView>(R.id.ivPreview))
        itemView.findViewById<AppCompatImageView>(R.id.ivRemove)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The position is captured when the page is built. It stays accurate only
                    // because every data change rebuilds all pages, as set in getItemPosition.
                    listener.onRemoveClick(position)
                }
            })
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The item layout root must be a RelativeLayout, or this cast throws.
        container.removeView(obj as RelativeLayout)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so no page
        // keeps a stale image or remove position after a removal.
        return POSITION_NONE
    }

    /**
     * API to update Adapter for refreshing new changes related to UI.
     *
     * @param lstImages List of image with changed details.
     */
    fun setImages(lstImages: ArrayList<FinalImageModel>) {
        // The given list is held without copying. The activity passes the same list it mutates.
        images = lstImages
        notifyDataSetChanged()
    }
}
