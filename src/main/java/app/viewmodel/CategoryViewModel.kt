/*
 * Holds the latest category response in one LiveData kept in the companion object, so every
 * instance of this view model reads and posts to the same data.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsavan.videomakerapp.datalayers.model.api.CategoryResponse

class CategoryViewModel : ViewModel() {

    val categories: LiveData<CategoryResponse>
        get() = Companion.categories

    fun updateCategories(categoryResponse: CategoryResponse): LiveData<CategoryResponse> {
        // postValue hands the value to the main thread, so the returned LiveData may still hold
        // the old value when this method returns.
        Companion.categories.postValue(categoryResponse)
        return categories
    }

    companion object {
        // Shared by every instance of the view model
        private val categories: MutableLiveData<CategoryResponse> = MutableLiveData<CategoryResponse>()
    }
}
