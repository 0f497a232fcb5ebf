/*
 * Shows up to eight categories in a RecyclerView, creating one CategoryViewHolder per row and
 * handing every holder the adapter's single PublishSubject. Callers subscribe through getClicks
 * and replace the data with setCategories, which redraws the whole list.
 */
package com.jalsavan.videomakerapp.activities.main.category

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CategoryListAdapter(private val context: Context, private var categories: List<CategoryModel>?) :
    RecyclerView.Adapter<CategoryViewHolder>() {
    private val clickSubject: PublishSubject<Pair<Pair<Int,View>, CategoryModel>> = PublishSubject.create()

    fun getClicks() : Observable<Pair<Pair<Int, View>, CategoryModel>>{
        return clickSubject
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 while the list is null, so no row gets
        // bound.
        holder.bind(position, categories!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false)
        return CategoryViewHolder(context, clickSubject, view)
    }

    // At most 8 categories are shown
    override fun getItemCount(): Int {
        // A null list gives 0, and a list of 12 gives 8.
        var itemSize = 0
        categories?.let {
            itemSize = if (it.size > 8) 8 else it.size
        }
        return itemSize
    }

    fun setCategories(categories: List<CategoryModel>?) {
        this.categories = categories
        // Every row is redrawn, since no finer change notice is sent.
        notifyDataSetChanged()
    }
}
