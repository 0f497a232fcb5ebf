/*
 * Fills one category row from a CategoryModel, loading its cover image and its name, and reports
 * taps on the selection icon to the subject shared with the adapter.
 */
package com.jalsavan.videomakerapp.activities.main.category

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.common.module.storage.AppPref
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import io.reactivex.subjects.PublishSubject

class CategoryViewHolder(
        private val context: Context,
        private val publishSubject: PublishSubject<Pair<Pair<Int, View>, CategoryModel>>,
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(position: Int, categoryModel: CategoryModel) {
        val thumbnailView = itemView.findViewById<AppCompatImageView>(R.id.ivCategory)

        // The stored base address is joined to the cover path with a slash.
        val imageUrl = AppPref.getInstance(context).getValue("baseURL", "") + "/" + categoryModel.cover
        thumbnailView.load(imageUrl)

        // The generic category label is set first so a null name doesn't leave text from a
        // previously bound category.
        itemView.findViewById<AppCompatTextView>(R.id.tvCategory).text = context.getString(R.string.category)
        categoryModel.name?.let {
            itemView.findViewById<AppCompatTextView>(R.id.tvCategory).text = it
        }

        // Only the selection icon reacts to taps, and it reports the position given at bind time
        // along with the whole row view.
        itemView.findViewById<AppCompatImageView>(R.id.ivSelection).setOnClickListener {
            publishSubject.onNext(Pair(Pair(position, itemView), categoryModel))
        }
    }
}
