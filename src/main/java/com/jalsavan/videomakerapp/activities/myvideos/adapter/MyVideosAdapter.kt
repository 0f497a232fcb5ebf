/*
 * RecyclerView adapter that shows a list of SavedVideo items and reports clicks on each item to
 * the presenter's AdapterListener. It holds the list object passed in, not a copy, so the
 * presenter and the adapter share the same entries and the same selection flags. Each bind draws
 * the selection background, the thumbnail, the name and a detail line of duration and date, and
 * installs its listeners. Selection changes and removals call notifyDataSetChanged, so every row
 * is rebound, which also refreshes the position captured by each listener.
 */
package com.jalsavan.videomakerapp.activities.myvideos.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media.util.DateFormatter
import app.media.util.MediaUtils
import com.bumptech.glide.Glide
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter

class MyVideosAdapter(private val context: Context,
                      private var videoFiles: ArrayList<MyVideosPresenter.SavedVideo>,
                      private val clickListeners: MyVideosPresenter.AdapterListener) : RecyclerView.Adapter<MyVideosAdapter.MyVideosViewHolder>() {

    class MyVideosViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Returns the same live list as getVideoFiles.
     */
    fun getVideoList() = videoFiles

    fun removeItem(position:Int){
        // An index at or beyond the size is skipped, but the adapter still redraws.
        if (videoFiles.size > position)videoFiles.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int  = videoFiles.size

    override fun onBindViewHolder(holder: MyVideosViewHolder, position: Int) {
        val savedVideo = videoFiles[position]
        val file = savedVideo.file
        if (savedVideo.isSelected){
            holder.itemView.findViewById<ConstraintLayout>(R.id.clSavedBg).setBackgroundResource(R.drawable.drawable_gradient_bg_saved_work)
        }else{
            holder.itemView.findViewById<ConstraintLayout>(R.id.clSavedBg).setBackgroundResource(R.drawable.selector_video_item_bg)
        }
        // A precomputed thumbnail bitmap is used when present; otherwise Glide loads the image
        // from the video file.
        if (savedVideo.thumbnail != null){
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivSavedWorkVideo).setImageBitmap(savedVideo.thumbnail)

        }else{
            Glide.with(context).load(savedVideo.file)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivSavedWorkVideo))
        }

        val fileName = file.name
        if (!TextUtils.isEmpty(fileName)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tvVideoName).setText(fileName)
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tvVideoName).setText(context.getString(R.string.unknown))
        }
        // An empty duration is replaced with "--:--".
        var durationText = MediaUtils.getDurationText(file)
        if (TextUtils.isEmpty(durationText)) durationText = "--:--"
        val lastModified = file.lastModified()
        // For example, a duration of "01:20" with lastModified 0 gives "01:20 --/--/-- 00:00".
        // With a positive timestamp, the result is the duration, a space, the short date, a space
        // and the time.
        val detail = durationText + if (lastModified > 0) {
            " " +
                    DateFormatter.formatShortDate(lastModified) + " " +
                    DateFormatter.formatTime(lastModified)
        } else {
            " --/--/-- 00:00"
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvVideoDetail).setText(detail)

        // Returning true consumes the long press, so the normal click listener does not also fire
        // for it.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clSavedBg).setOnLongClickListener {
            // The position is captured at bind time and stays correct only because every list
            // change rebinds all rows.
            clickListeners.onItemLongClick(savedVideo, position)
            true
        }

        holder.itemView.findViewById<ConstraintLayout>(R.id.clSavedBg).setOnClickListener {
            clickListeners.onItemSelect(savedVideo, position)
        }

        holder.itemView.findViewById<AppCompatImageView>(R.id.ivShareSavedVideo).setOnClickListener {
            clickListeners.onShareClick(savedVideo, position)
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivMore).setOnClickListener { view ->
            clickListeners.onItemMenuClick(savedVideo, position, view)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyVideosViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_videos, parent, false)
        return MyVideosViewHolder(view)
    }

    fun getVideoFiles(): ArrayList<MyVideosPresenter.SavedVideo>{
        return videoFiles
    }

    /**
     * Swaps the list reference without notifying; rows keep showing the old data until a later
     * notify call.
     */
    fun setVideoFiles(arrayList: ArrayList<MyVideosPresenter.SavedVideo>){
        videoFiles = arrayList
    }

    /**
     * Clears the selection flag on every item in place, so the presenter's shared list sees the
     * change too.
     */
    fun deselectAll(){
        for (listItem in videoFiles){
            listItem.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun selectAll(){
        for (listItem in videoFiles){
            listItem.isSelected = true
        }
        notifyDataSetChanged()
    }
}
