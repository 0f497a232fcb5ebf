/*
 * Lists transition choices, each with a title and an optional preview image, and marks one
 * selected row with a gradient background. Tapping a row moves the selection and rebinds every row
 * so the old highlight clears. It then emits the item's image resource id paired with the item.
 * The transitions list is dereferenced with !!, so a null list throws as soon as the row count is
 * read.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.transitions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.core.base.utils.TransitionImageProvider

import com.bumptech.glide.Glide
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.createchance.demo.model.TransitionItem


import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TransitionAdapter(
    private val context: Context,
    private var selectedPosition: Int,
    private val showImages: Boolean,
    private val transitions: List<TransitionItem>?
) : RecyclerView.Adapter<TransitionAdapter.TransitionViewHolder>() {

    /**
     * Subscribers only receive taps made after they subscribe.
     */
    private val clickSubject: PublishSubject<Pair<Int, TransitionItem>> = PublishSubject.create()

    fun getClickObservable(): Observable<Pair<Int, TransitionItem>> {
        return clickSubject
    }

    override fun getItemCount(): Int {
        return transitions!!.size
    }

    override fun onBindViewHolder(holder: TransitionViewHolder, position: Int) {
        val transitionItem = transitions!![position]
        val imageRes = transitionItem.imageRes
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvTransition).text = transitionItem.title
        // When showImages is false, no image is loaded, but the image view still gets the
        // selection background and the click listener.
        if (showImages) {
            Glide.with(context)
                .load(TransitionImageProvider.getImageModel(imageRes))
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivTransitionImage))
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivTransitionImage).apply {
            if (selectedPosition == position) {
                setBackgroundResource(R.drawable.drawable_item_transition_gradient_bg)
            } else {
                setBackgroundResource(R.drawable.drawable_item_transition_bg)
            }
            setOnClickListener {
                // The selection is stored before the rebind, so every row compares against the new
                // index when it redraws.
                setSelectedPosition(position)
                notifyDataSetChanged()
                // The pair's first value is the item's imageRes, not the tapped row's position.
                clickSubject.onNext(Pair(imageRes, transitions!![position]))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionViewHolder {
        return TransitionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_transitions, parent, false
            )
        )
    }

    inner class TransitionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Only stores the index. Callers other than the click handler must trigger a rebind themselves
     * for the highlight to move.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
