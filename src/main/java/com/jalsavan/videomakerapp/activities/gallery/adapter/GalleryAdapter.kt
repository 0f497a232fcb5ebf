/*
 * Shows gallery images as RecyclerView rows loaded with Glide, with a placeholder until each image
 * loads, and reports row clicks with the position and the item's key. setItems swaps the whole
 * list and redraws every row, while refreshItem rebinds one row.
 */
package com.jalsavan.videomakerapp.activities.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryClickListener
import com.jalsavan.videomakerapp.activities.gallery.model.GalleryItem
import java.util.ArrayList

class GalleryAdapter(
    private var items: ArrayList<GalleryItem>,
    private val context: Context,
    private val galleryClicks: GalleryClickListener
) : RecyclerView.Adapter<GalleryAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        val pos = i
        val model: GalleryItem = items[i]
        Glide.with(context)
            .setDefaultRequestOptions(
                RequestOptions()
                    .placeholder(R.drawable.ic_picture_placeholder)
            ).load(model.path)
            .into(
                holder.itemView.findViewById<View>(R.id.ivGalleryPlaceholder) as AppCompatImageView
            )

        holder.itemView.findViewById<View>(R.id.llMain).setOnClickListener {
             // pos is the index at the last bind, paired with the item's key.
             galleryClicks.onImageClick(pos, model.key)
        };
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_gallery_view, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    public fun setItems(items: ArrayList<GalleryItem>) {
        // Stores the passed list reference rather than a copy, so later changes to that list show
        // after the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public fun refreshItem(i: Int) {
        // Rebinds only position i, rerunning onBindViewHolder for it; the list itself is
        // unchanged.
        notifyItemChanged(i);
    }
}
