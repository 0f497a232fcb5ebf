/*
 * Shows the images picked so far as a horizontal strip of rows and lets the user reorder, remove
 * and pick them. While 1 to 9 images are selected, one extra "add" row follows the images. Drag
 * and swipe events arrive through the GalleryMoveListener methods, which change the list in place
 * and send fine-grained notifications. Taps and delete taps go back to GalleryClickListener. The
 * highlighted row is kept in selectedPosition, which is set either by a tap or from outside
 * through setSelectedIndex, and any change to it rebinds every row.
 */
package com.jalsavan.videomakerapp.activities.gallery.adapter

import android.annotation.SuppressLint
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
import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryMoveListener
import com.jalsavan.videomakerapp.activities.gallery.model.GalleryItem
import java.util.Collections

class SelectedImagesAdapter(
    selectedImages: ArrayList<GalleryItem>,
    private val context: Context, private val galleryClicks: GalleryClickListener
) : RecyclerView.Adapter<SelectedImagesAdapter.ViewHolder>(), GalleryMoveListener {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * something else is picked.
     */
    private var selectedPosition: Int = 0
    /**
     * Holds the caller's list itself rather than a copy, so swipes and moves here also change the
     * list the caller sees.
     */
    private var images: ArrayList<GalleryItem> = selectedImages

    override fun onItemSwiped(position: Int) {
        this.images.removeAt(position)
        notifyItemRemoved(position)
        // The "add" slot comes back when the tenth image goes, and goes with the last one.
        if (images.size == 9) notifyItemInserted(images.size) else if (images.isEmpty()) notifyItemRemoved(0)

    }


    override fun onItemMoved(fromPosition: Int, toPosition: Int) {

        // Adjacent swaps shift every item between the two ends by one place; for example, moving
        // from 1 to 4 in [A,B,C,D,E] swaps (1,2), (2,3) and (3,4), giving [A,C,D,E,B].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(this.images, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(this.images, i, i - 1)
            }
        }
        // A single move notification matches the result of the whole chain of swaps, so the rows
        // in between slide without being rebound.
        notifyItemMoved(fromPosition, toPosition)
    }


    /**
     * For example, 3 images give 4 rows with the add slot at position 3, while an empty list gives
     * 0 rows and no slot.
     */
    override fun getItemCount(): Int {
        // One extra "add" slot follows the selection while fewer than 10 items are selected
        return if (this.images.isNotEmpty() && images.size < 10) {
            this.images.size + 1
        } else {
            this.images.size
        }
    }

    // The "add" slot has its own view type, so a drag never exchanges it with an image.
    override fun getItemViewType(position: Int): Int = if (position == images.size) 1 else 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The add slot is drawn with a gray fill and a plus icon, which gets a border when the
        // slot is highlighted.
        if (position == images.size && images.size < 10) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivGalleryPlaceholder)
                .setImageResource(R.color.color_gray_inside)
            if (position == selectedPosition) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setImageResource(R.drawable.ic_plus_selected)
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setBackgroundResource(R.drawable.drawable_placeholder_border)
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setImageResource(R.drawable.ic_plus)
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setBackgroundResource(R.color.transparent)
            }
        } else {
            // Image rows load the file at item.path through Glide and show img_placeholder while
            // it loads.
            val item = images[position]
            Glide.with(context).setDefaultRequestOptions(
                RequestOptions().placeholder(R.drawable.img_placeholder)
            )
                .load(item.path)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivGalleryPlaceholder))
            if (position == selectedPosition && position != images.size) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setImageResource(R.drawable.ic_gallery_placeholder_selected)
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setBackgroundResource(R.drawable.drawable_placeholder_border)
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setImageResource(R.drawable.ic_gallery_placeholder)
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivPlaceholder)
                    .setBackgroundResource(R.color.transparent)
            }
        }
        // The listeners read the row's current position, since a drag moves rows without a rebind.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivDelete).setOnClickListener {
            galleryClicks.onSelectedImageDelete(holder.adapterPosition)
        }
        holder.itemView.setOnClickListener {
            // selectedPosition is set before the full refresh so that the rebind moves the
            // highlight to the tapped row, and only then is the tap reported.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            galleryClicks.onSelectedImageClick(selectedPosition)
        }
    }

    /**
     * Holds no view references, so each bind looks its views up again with findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Both view types inflate the same layout; onBindViewHolder alone decides whether a row looks
     * like an image or the add slot.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_selected_view, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Swaps in the new list reference and redraws everything, but leaves selectedPosition
     * unchanged.
     */
    fun updateImages(images: ArrayList<GalleryItem>) {
        this.images = images
        notifyDataSetChanged()
    }

    /**
     * The index is not range-checked; a value beyond the last row leaves every row unhighlighted.
     */
    fun setSelectedIndex(index: Int) {
        this.selectedPosition = index
        notifyDataSetChanged()
    }
}
