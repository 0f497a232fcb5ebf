/*
 * Shows ThemeModel rows in a RecyclerView and reports taps as an Rx stream. Every ThemeViewHolder
 * it creates gets the adapter's single PublishSubject, so a tap on any row reaches subscribers of
 * getItemClicks. setThemes, addThemes and clear change the list, and each of them redraws every
 * row.
 */
package com.jalsavan.videomakerapp.activities.allthemes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ThemeAdapter(
  private val context: Context,
  private var themes: ArrayList<ThemeModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Emits ((position, row view), theme) for each tap. Being a PublishSubject, it only delivers
   * taps made after a subscriber has joined.
   */
  private val itemClicks: PublishSubject<Pair<Pair<Int, View>, ThemeModel>> = PublishSubject.create()

  fun clear() {
    themes!!.clear()
    notifyDataSetChanged()
  }

  fun addThemes(postItems: ArrayList<ThemeModel>) {
    themes?.addAll(postItems)
    notifyDataSetChanged()
  }

  fun getItemClicks(): Observable<Pair<Pair<Int, View>, ThemeModel>> {
    return itemClicks
  }

  fun setThemes(lstCards: ArrayList<ThemeModel>) {
    themes = lstCards
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    // A null list counts as zero rows, so no row is bound before a list exists.
    return themes?.size ?: 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val theme = themes!![position]
    if (holder is ThemeViewHolder) {
      holder.bindTheme(theme)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ThemeViewHolder(context, itemClicks, LayoutInflater.from(context).inflate(R.layout.item_theme_list, parent, false))
  }
}
