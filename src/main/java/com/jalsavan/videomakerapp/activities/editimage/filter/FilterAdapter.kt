/*
 * Shows filter thumbnails in a RecyclerView and reports taps as item positions through an RxJava
 * stream. When a selected bitmap is set, Glide loads each row's image: position 0 shows that
 * bitmap, later rows show the thumbnail item's image, and each row is labelled with its filter
 * name. Subscribers to clicks receive the tapped position and decide what to apply.
 */
package com.jalsavan.videomakerapp.activities.editimage.filter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalsavan.videomakerapp.R
import com.zomato.photofilters.utils.ThumbnailItem
import com.jalsavan.videomakerapp.R.id.ivFilter
import com.jalsavan.videomakerapp.R.id.rlStickers
import com.jalsavan.videomakerapp.R.id.tvFilter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FilterAdapter(
    context: Context, thumbImages: List<ThumbnailItem>,
    private var selectedImage: Bitmap?
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    private val context: Context
    private val thumbImages: List<ThumbnailItem>
    /**
     * A PublishSubject only delivers taps made after a subscriber attaches, so earlier taps are
     * not replayed.
     */
    private val clickSubject = PublishSubject.create<Int>()
    val clicks: Observable<Int>
        get() = clickSubject

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FilterViewHolder {
        return FilterViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_filters, viewGroup, false)
        )
    }

    override fun onBindViewHolder(filterViewHolder: FilterViewHolder, i: Int) {
        val thumbnailItem = thumbImages[i]
        // With a null selectedImage no image or label is set, but the click listener below is
        // still attached.
        if (selectedImage != null) {
            // The first entry previews the unfiltered selected image
            if (i == 0) {
                val requestBuilder =
                    Glide.with(context).load(selectedImage)
                requestBuilder.apply(RequestOptions().centerCrop())
                requestBuilder.into(filterViewHolder.itemView.findViewById<AppCompatImageView>(ivFilter))
            } else {
                val requestBuilder = Glide.with(context).load(thumbnailItem.image)
                requestBuilder.apply(RequestOptions().centerCrop())
                requestBuilder.into(filterViewHolder.itemView.findViewById<AppCompatImageView>(ivFilter))
            }
            val filterTextView: AppCompatTextView =
                filterViewHolder.itemView.findViewById(tvFilter)
            filterTextView.text = thumbnailItem.filterName
        }
        // The listener emits the index passed at bind time; refresh rebinds every row so each
        // listener carries its current position.
        filterViewHolder.itemView.findViewById<RelativeLayout>(rlStickers)
            .setOnClickListener { clickSubject.onNext(i) }
    }

    override fun getItemCount(): Int {
        return thumbImages.size
    }

    inner class FilterViewHolder
        (view: View) : RecyclerView.ViewHolder(view)

    /**
     * The position argument is ignored; every row is rebound through notifyDataSetChanged.
     */
    fun refresh(position: Int) {
        notifyDataSetChanged()
    }

    /**
     * Copies the constructor arguments into the private fields declared above.
     */
    init {
        this.context = context
        this.thumbImages = thumbImages
    }
}
