/*
 * Shows a list of GIF files, each with a loading spinner until its AnimationDrawable is supplied,
 * and reports taps as position and file pairs. The file array is fixed at construction and sets
 * the row count. Drawables arrive later through setAnimationDrawables and are matched to files by
 * index. Taps flow out through a PublishSubject exposed as an Observable, so a subscriber only
 * sees taps made after it subscribes.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.gifs

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView


import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.utils.view.MyGifImageView
import com.wang.avi.AVLoadingIndicatorView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File

class GifAdapter(context: Context, private val gifFiles: Array<File>?) :
    RecyclerView.Adapter<GifAdapter.GifViewHolder>() {

    /**
     * Null until set. Entry i animates row i, and a list shorter than the files leaves the
     * trailing rows showing the spinner.
     */
    private var animationDrawables: List<AnimationDrawable>? = null
    private val clickSubject: PublishSubject<Pair<Int, File>> = PublishSubject.create()

    /**
     * Replaces the whole list and rebinds every row. For example, 3 drawables for 5 files animate
     * rows 0 to 2 and leave rows 3 and 4 loading.
     */
    fun setAnimationDrawables(animationDrawables: List<AnimationDrawable>) {
        this.animationDrawables = animationDrawables
        notifyDataSetChanged()
    }

    fun getClickObservable(): Observable<Pair<Int, File>> {
        return clickSubject
    }

    override fun getItemCount(): Int {
        // A null array gives zero rows, so onBindViewHolder is not reached with null files.
        return gifFiles?.size ?: 0
    }

    override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
        gifFiles?.let { gifFiles ->
            if (gifFiles.isNotEmpty()) {
                val gifFile = gifFiles[position]
                // For a file that does not exist, neither the spinner nor the animation is
                // touched, but the click listener below is still set.
                if (gifFile != null && gifFile.exists()) {
                    // The loading indicator stays until the animation for this position is available.
                    if (animationDrawables != null && animationDrawables!!.size > position) {
                        holder.itemView.findViewById<AVLoadingIndicatorView>(R.id.avLoadingView).visibility =
                            View.GONE
                        holder.itemView.findViewById<MyGifImageView>(R.id.ivMyGifImageView)
                            .animationDrawable = animationDrawables!![position]
                    } else {
                        holder.itemView.findViewById<AVLoadingIndicatorView>(R.id.avLoadingView).visibility =
                            View.VISIBLE
                    }
                }
                // The listener captures the position and file from this bind, so a tap emits the
                // values the row had when it was last bound.
                holder.itemView.findViewById<RelativeLayout>(R.id.rlStickers).setOnClickListener {
                    clickSubject.onNext(Pair(position, gifFile))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifViewHolder {
        return GifViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_gif,
                parent,
                false
            )
        )
    }

    inner class GifViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
