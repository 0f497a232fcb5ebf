/*
 * Displays sticker or frame image files in a RecyclerView and emits each tap as a pair of position
 * and file. Glide loads each file, or a "none" icon when the entry is null or the file does not
 * exist. In multiSelect mode the icons are tinted white. When multiSelect or keepSelected is on, a
 * tap moves the white-bordered highlight to that position and rebinds all rows.
 */
package com.jalsavan.videomakerapp.activities.editimage.sticker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.R.id.ivSticker
import com.jalsavan.videomakerapp.R.id.rlStickers
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File

class StickerAdapter(
    private val context: Context,
    private val stickers: Array<out File?>?,
    isFrame: Boolean
) : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    private val clickSubject = PublishSubject.create<Pair<Int, File?>>()
    val clicks: Observable<Pair<Int, File?>>
        get() = clickSubject
    /**
     * Starts at 0, so the first item shows the border as soon as multiSelect or keepSelected is
     * on.
     */
    private var selectedPosition = 0
    /**
     * Both flags are read on each bind, so callers set them before the data is shown or call
     * notifyDataSetChanged after changing them.
     */
    var multiSelect = false
    var keepSelected = false

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): StickerViewHolder {
        return StickerViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_stickers,
                viewGroup,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        if (!stickers.isNullOrEmpty()) {
            // Missing sticker files fall back to the "none" icon
            val requestBuilder: RequestBuilder<Drawable> =
                if (stickers[position] != null && stickers[position]!!.exists())
                    Glide.with(context).load(stickers[position])
                else
                    Glide.with(context).load(R.drawable.ic_none)

            requestBuilder.into(holder.itemView.findViewById<AppCompatImageView>(ivSticker))

            if (multiSelect) holder.itemView.findViewById<AppCompatImageView>(ivSticker)
                .setColorFilter(ContextCompat.getColor(context, R.color.white))

            // The else branch resets the background explicitly because a recycled view may still
            // carry the border from another position.
            if (selectedPosition == position && (multiSelect || keepSelected))
                holder.itemView.findViewById<AppCompatImageView>(ivSticker).background =
                    ContextCompat.getDrawable(context, R.drawable.drawable_white_border)
            else
                holder.itemView.findViewById<AppCompatImageView>(ivSticker).background =
                    ColorDrawable(ContextCompat.getColor(context, R.color.transparent))


            holder.itemView.findViewById<RelativeLayout>(rlStickers).setOnClickListener {
                // The emitted file can be null, matching the entries shown with the "none"
                // placeholder.
                clickSubject.onNext(position to stickers[position])
                if (multiSelect || keepSelected) {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int = stickers?.size ?: 0

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
