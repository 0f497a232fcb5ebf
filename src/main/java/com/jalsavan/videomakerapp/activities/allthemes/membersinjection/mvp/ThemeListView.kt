/*
 * Owns the inflated fragment_theme_list layout and gives the presenter small setters for its
 * recycler view, nested scroll container, swipe refresh layout and load-more progress bar. The
 * layout is inflated once, when the object is built. Each setter looks up its view by id on that
 * root at call time, so they work only with that layout's ids.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp

import android.view.View
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.allthemes.adapter.ThemeAdapter
import app.media.util.MediaUtils

/**
 * Provides the inflated layout and the methods that change its views to the presenter.
 */
open class ThemeListView(private val router: ThemeListFragmentRouter) {

    /**
     * This runs during construction, so the fragment must already have an activity when injection
     * happens in onCreate.
     */
    val rootView: View = MediaUtils.inflateLayoutSafe(router.fragment.activity, R.layout.fragment_theme_list)

    /**
     * Bind adapter to recycler view. Adapter created in the presenter.
     */
    fun bindAdapter(themeAdapter: ThemeAdapter) {
        // The empty view and its please-wait text are set before the adapter is attached.
        rootView.findViewById<CustomRecyclerView>(R.id.rvThemeList).setEmptyView(rootView.findViewById(
                R.id.llEmptyViewMain))
        rootView.findViewById<CustomRecyclerView>(R.id.rvThemeList).setEmptyData(
                router.fragment.getString(R.string.please_wait), true)

        rootView.findViewById<CustomRecyclerView>(R.id.rvThemeList).apply {
            adapter = themeAdapter
        }

    }

    /**
     * The presenter passes its bottom-of-scroll pagination check here.
     */
    fun setScrollListener(paginationListener: NestedScrollView.OnScrollChangeListener) {
        rootView.findViewById<NestedScrollView>(R.id.nestedSv)
                .setOnScrollChangeListener(paginationListener)
    }

    fun setRefreshing(refreshing: Boolean) {
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = refreshing
    }

    /**
     * Refresh gestures call the presenter's onRefresh.
     */
    fun setRefreshListener(themeListFragmentPresenter: SwipeRefreshLayout.OnRefreshListener) {
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener(themeListFragmentPresenter)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes up no space below the list.
     */
    fun setLoadMoreVisible(visible: Boolean) {
        rootView.findViewById<ProgressBar>(R.id.pbLoadMore)
                .visibility = if (visible) View.VISIBLE else View.GONE
    }
}
