/*
 * Drives a paged theme list. start creates the adapter, subscribes to its clicks, requests page
 * zero, and wires up bottom-scroll paging and swipe refresh. Each request goes through the
 * fragment's loadThemes on a new thread and is handled on the main thread: page zero replaces the
 * adapter contents and later pages append to them. The loading flag is cleared after every answer
 * or error, and it blocks overlapping requests. page and totalPage are set only by non-empty
 * successful responses and decide whether reaching the bottom asks for more.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalsavan.videomakerapp.R
import app.base.AdsBaseActivity
import com.jalsavan.videomakerapp.activities.allthemes.adapter.ThemeAdapter
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeByCategoryResponse
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel
import app.media.util.MediaUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * page is the index of the last page shown, out of totalPage. loading stops overlapping requests.
 */
open class ThemeListPresenter(val router: ThemeListFragmentRouter, val view: ThemeListView, private val disposables: CompositeDisposable) :
        SwipeRefreshLayout.OnRefreshListener {

    private var themeAdapter: ThemeAdapter? = null

    private var page = 0
    private var totalPage = 0
    private var loading = false
    private var request: Disposable? = null

    private var categoryId: String? = null
    private var catName: String? = null

    private var displayAd = false

    /**
     * Each click carries a (position, view) pair and a theme. The first tap opens with displayAd
     * false, so it animates. displayAd then stays true, so later taps start plainly and finish the
     * host activity.
     */
    private fun subscribeToThemeClicks(): Disposable = themeAdapter!!.getItemClicks().subscribe { click ->
        router.openSlideShow(click.first.first, click.first.second, click.second, catName, displayAd)
        displayAd = true
    }

    private fun loadPage(pageNumber: Int) {
        // A call made while a request is outstanding is dropped, not queued.
        if (loading) return

        // Only pages after the first show the footer progress bar.
        if (pageNumber != 0) {
            view.setLoadMoreVisible(true)
        }

        loading = true

        // Each page holds ten themes. Example: once page 1 has arrived with totalPage 4, the next
        // scroll to the bottom requests page 2.
        router.fragment.loadThemes(categoryId!!, 10, pageNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<ThemeByCategoryResponse>> {
                    // Held by disposables, so dispose() and a refresh drop the answer.
                    override fun onSubscribe(d: Disposable) {
                        // request keeps only the latest subscription, which is the one onRefresh
                        // removes.
                        request = d
                        disposables.add(d)
                    }

                    override fun onNext(responseAll: Response<ThemeByCategoryResponse>) {
                        handleResponse(responseAll, pageNumber)
                    }

                    override fun onError(e: Throwable) {
                        // An error leaves page unchanged, so the next scroll to the bottom asks
                        // for the same page again.
                        loading = false
                        view.setLoadMoreVisible(false)
                    }

                    override fun onComplete() {
                    }
                })
    }

    private fun handleResponse(responseAll: Response<ThemeByCategoryResponse>, pageNumber: Int) {
        // On an error status or a missing body, the message is parsed from the error body as the
        // same response type; a missing or non-JSON error body gives no message.
        if (!responseAll.isSuccessful || responseAll.body() == null) {
            val responseCommon = try {
                Gson().fromJson(responseAll.errorBody()?.string(), ThemeByCategoryResponse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            (router.fragment.activity as AdsBaseActivity).showCenteredShortToast(responseCommon?.message, true)
        } else {
            val response = responseAll.body()

            // Only a body with no error flag and a non-empty theme list changes the adapter or the
            // counters. Any other body leaves page and totalPage as they were.
            if (!response!!.isError && response.data != null && response.data!!.themeListModel != null && !response.data!!.themeListModel!!.themeModels.isEmpty()) {
                if (pageNumber != 0) {
                    view.setLoadMoreVisible(false)
                    themeAdapter!!.addThemes(response.data!!.themeListModel!!.themeModels)
                } else {
                    themeAdapter!!.setThemes(response.data!!.themeListModel!!.themeModels)
                }
                view.setRefreshing(false)
                // The counter moves on only once its page has arrived.
                page = pageNumber
                // Example: totalPage 3 allows pages 0, 1 and 2. Once page is 2, the check page <
                // totalPage - 1 in the scroll listener fails and no more requests go out.
                totalPage = response.data!!.totalPage

                if (page < response.data!!.totalPage - 1) {
                    //more pages remain
                } else {
                    //last page reached
                }
            }
        }
        // This runs for every answer, successful or not, so a new page can be requested
        // afterwards.
        loading = false
        view.setLoadMoreVisible(false)
    }

    private fun attachScrollListener() {
        view.setScrollListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val view = nestedScrollView.getChildAt(0)

                // This fires only when scrollY is exactly the child's height minus the scroller's
                // height. Example: a child of 3000 px in a 1200 px scroller triggers at scrollY
                // 1800.
                if (scrollY == view.measuredHeight - nestedScrollView.measuredHeight && !loading && page < totalPage - 1) {
                    loadPage(page + 1)
                }
            }
        })
    }

    override fun onRefresh() {
        // With no network, nothing is reset and the current list stays.
        if (MediaUtils.isNetworkAvailable(router.fragment.context)) {
            // Restarts from the first page with an emptied adapter, dropping a page still loading.
            page = 0
            // The removed request is disposed, so its callbacks never run. For that reason loading
            // must be cleared here by hand, or loadPage would return at once.
            request?.let { disposables.remove(it) }
            loading = false
            themeAdapter?.clear()
            loadPage(page)
        } else {
            // The cast fails if the fragment has no AdsBaseActivity. Any exception from this block
            // is printed and ignored.
            try {
                view.setRefreshing(false)
                (router.fragment.activity as AdsBaseActivity)
                        .showCenteredShortToast(router.fragment.context?.getString(R.string.no_connection), true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun readArguments() {
        // Without arguments, categoryId and catName stay null.
        val arguments = router.fragment.arguments
        if (arguments != null) {
            arguments.getInt("paramPosition")
            categoryId = arguments.getString("paramCategoryId")
            catName = arguments.getString("paramCatName")
        }

    }

    fun dispose() {
        // Disposing the composite also stops the click subscription. Anything added to it
        // afterwards is disposed at once, so no further page can load.
        if (!disposables.isDisposed)
            disposables.dispose()
    }

    fun start() {
        // The adapter starts empty, and the first successful page fills it.
        themeAdapter = ThemeAdapter(router.fragment.context!!, ArrayList<ThemeModel>())
        view.bindAdapter(themeAdapter!!)

        disposables.add(subscribeToThemeClicks())

        loadPage(page)

        // The listeners are attached after loadPage has already set loading, so an early scroll or
        // refresh event cannot start a second overlapping request.
        attachScrollListener()

        view.setRefreshListener(this)
    }
}
