/*
 * Fills one theme row. It loads the cover with Coil from the stored baseURL joined to the theme's
 * cover path, and it sets the title. A tap pushes the row's adapter position, the row view and the
 * theme into the subject that the adapter shares with every row.
 */
package com.jalsavan.videomakerapp.activities.allthemes.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import com.common.module.storage.AppPref
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel
import io.reactivex.subjects.PublishSubject

class ThemeViewHolder(
  private val context: Context,
  private val itemClicks: PublishSubject<Pair<Pair<Int, View>, ThemeModel>>,
  itemView: View
) :
  RecyclerView.ViewHolder(itemView) {

  fun bindTheme(theme: ThemeModel) {

    // Image errors are caught and printed, so the title and the click listener below are still
    // set.
    try {
      val ivTheme = itemView.findViewById<AppCompatImageView>(R.id.ivTheme)
      val imageUrl =
        AppPref.getInstance(context).getValue("baseURL", "") + "/" + theme.cover

      val imageLoader = Coil.imageLoader(ivTheme.context)
      val request = coil.request.ImageRequest.Builder(ivTheme.context)
      request.data(imageUrl)
      request.target(ivTheme)
      imageLoader.enqueue(request.build())

    } catch (e: Exception) {
      e.printStackTrace()
    }

    itemView.findViewById<AppCompatTextView>(R.id.tvAppName).text = theme.title

    // The position is read when the tap happens, not at bind time, so it reflects any move made
    // after the row was bound.
    itemView.setOnClickListener {
      itemClicks.onNext(
        Pair(
          Pair(
            absoluteAdapterPosition,
            itemView
          ), theme
        )
      )
    }
  }

}
