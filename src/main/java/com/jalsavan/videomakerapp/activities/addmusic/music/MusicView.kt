/*
 * Owns the inflated music_fragment layout and carries out what the presenter asks: showing the app
 * bar, switching the empty state and refresh spinner, adding tabs, and linking the category pager
 * to its tab strip. Each method looks its widget up by id on every call, so the class keeps only
 * the root view. showCategories expects a non-empty list, because the list's size becomes the
 * pager's offscreen limit.
 */
package com.jalsavan.videomakerapp.activities.addmusic.music

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.media.util.MediaUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.adapter.AudioCategoryAdapter
import com.jalsavan.videomakerapp.activities.allthemes.pager.ZoomOutPageTransformer
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioListModel
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel

class MusicView(private val model: MusicModel) {
    val view: View

    init {
        // Inflated once at construction; every method below looks its widgets up in this same
        // root.
        this.view = MediaUtils.inflateLayoutSafe(model.fragment.activity, R.layout.music_fragment)
    }

    fun addTab(title: String?) {
        view.findViewById<TabLayout>(R.id.tlMusic).addTab(
            view.findViewById<TabLayout>(R.id.tlMusic)
                .newTab().setText(title)
        )
    }

    fun hideEmptyState() {
        view.findViewById<RelativeLayout>(R.id.rlEmptyView).visibility = View.GONE
        // Hiding the empty state also ends any pull-to-refresh, so a list that arrives after a
        // pull stops the spinner.
        view.findViewById<SwipeRefreshLayout>(R.id.refreshView).isRefreshing = false
    }

    fun setRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener) {
        view.findViewById<SwipeRefreshLayout>(R.id.refreshView)
            .setOnRefreshListener(onRefreshListener)
    }

    fun setRefreshing(refreshing: Boolean) {
        view.findViewById<SwipeRefreshLayout>(R.id.refreshView).isRefreshing = refreshing
    }

    fun showCategories(adapter: AudioCategoryAdapter, audio: ArrayList<Any>,folderMode:Boolean, onPageChangeCallback: ViewPager2.OnPageChangeCallback) {
        val viewPager2 = view.findViewById<ViewPager2>(R.id.vpAudioCategories)
        // Keeps every page alive: with 4 categories the limit is 4, so a swipe never recreates a
        // page. ViewPager2 rejects a limit of 0, which showAudioList avoids by returning early on
        // an empty list.
        viewPager2.offscreenPageLimit = audio.size
        viewPager2.adapter = adapter
        viewPager2.setPageTransformer(ZoomOutPageTransformer())
        // attach() rebuilds the tab strip from the adapter and asks MusicTabConfigurator for each
        // position's title.
        TabLayoutMediator(
            view.findViewById(R.id.tlMusic),
            viewPager2,
            MusicTabConfigurator(folderMode, audio)
        ).attach()
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
    }

    class MusicTabConfigurator(private val folderMode: Boolean, private val audio: ArrayList<Any>) : TabLayoutMediator.TabConfigurationStrategy {
        /**
         * folderMode picks the model type to cast to; a failed cast or index is caught, and the
         * tab keeps no text.
         */
        override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
            try {
                if(folderMode){
                    tab.text = (audio.get(i) as AudioFolderModel).folderName
                }else{
                    tab.text = (audio.get(i) as AllAudioListModel).categoryName
                }
            } catch (e: Exception) {
            }
        }

    }

    fun showAppBar() {
        view.findViewById<AppBarLayout>(R.id.appBar).visibility = View.VISIBLE
    }

    /**
     * This does not stop the refresh spinner, so callers reacting to a pull call
     * setRefreshing(false) themselves.
     */
    fun showEmptyMessage(str: String) {
        view.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).text = str
        view.findViewById<RelativeLayout>(R.id.rlEmptyView).visibility = View.VISIBLE
    }
}
