/*
 * Shows one thumbnail per FinalImageModel, loading each with Glide from the path part of its
 * stored string. setImages swaps the whole list and redraws every row, and a tap passes the row's
 * current adapter position to onImageClick.
 */
package com.jalsavan.videomakerapp.activities.adjustimage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel

/**
 * Thumbnails of the chosen images, in list order. A tap reports the row's position.
 */
class AdjustImagesAdapter(
    private val context: Context,
    private var images: ArrayList<FinalImageModel>,
    private val onImageClick: (Int) -> Unit
) : RecyclerView.Adapter<AdjustImagesAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gallery_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // only the part before the separator is the file path
        Glide.with(context)
            .load(images[position].path.split("&#@_\$%#")[0])
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivGalleryPlaceholder))
        // adapterPosition is read when the tap happens, not at bind time, so a row that moved
        // since binding reports where it is now. While the row is being removed it is
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { onImageClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The caller's list is kept as it is, not copied, and notifyDataSetChanged rebinds every row
     * because no finer change is known.
     */
    fun setImages(images: ArrayList<FinalImageModel>) {
        this.images = images
        notifyDataSetChanged()
    }
}
