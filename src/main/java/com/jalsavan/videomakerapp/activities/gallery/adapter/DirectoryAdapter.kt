/*
 * Lists gallery folders in a RecyclerView. Each row shows a thumbnail, the folder name and a
 * selected or unselected folder icon, and a row click reports the folder's id and position to the
 * GalleryClickListener. The thumbnail is the item's own path when set, and otherwise the last
 * child's path.
 */
package com.jalsavan.videomakerapp.activities.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryClickListener
import com.jalsavan.videomakerapp.activities.gallery.model.GalleryItem
import java.util.ArrayList

class DirectoryAdapter(
    private val items: ArrayList<GalleryItem>,
    private val context: Context,
    private val galleryClicks: GalleryClickListener
) : RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder?>() {

    inner class DirectoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: DirectoryViewHolder, i: Int) {
        val model: GalleryItem = items[i]
        /**
         * A folder with its own path uses it directly; otherwise the last child is the cover, so
         * with 3 children, children[2] is loaded.
         */
        if (model.path != null) {
            Glide.with(context)
                .load(model.path)
                .into(
                    holder.itemView.findViewById<View>(R.id.ivGalleryPlaceholder) as AppCompatImageView
                )
        } else {
            // Any exception while picking or loading the child cover is swallowed, so the row
            // still gets its name and icon; with no children, no image is loaded.
            try {
                if (model.children != null && model.children.size > 0) {
                    Glide.with(context)
                        .load(
                            model.children
                                .get(model.children.size - 1).path
                        )
                        .into(
                            holder.itemView
                                .findViewById<View>(R.id.ivGalleryPlaceholder) as AppCompatImageView
                        )
                }
            } catch (e: Exception) {
            }
        }

        // set folder name
        (holder.itemView.findViewById<View>(R.id.tvImageName) as AppCompatTextView).text =
            model.name

        // show selection state
        if (model.isSelected) {
            (holder.itemView.findViewById<View>(R.id.ivEdit) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.drawable_folder_selected)
            )
        } else {
            (holder.itemView.findViewById<View>(R.id.ivEdit) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.drawable_folder_unselected
                )
            )
        }

        // item click listener
        holder.itemView.findViewById<View>(R.id.llMain).setOnClickListener {
            // Position i is captured at bind time, so it is the row's index as of its last bind.
            galleryClicks.onFolderClick(model.id, i)
        }
    }

    /**
     * Rows are inflated without attaching them to the parent, because RecyclerView adds them
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_gallery_directory_view, parent, false)
        return DirectoryViewHolder(view)
    }

    /**
     * Counts the list passed in, so changes to that list show only after a notify call.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
