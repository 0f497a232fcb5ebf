/*
 * Inflates the themes layout and exposes its widgets to the presenter. Clicks on back and My
 * Studio are pushed as view ids into a PublishSubject that the presenter subscribes to. setupTabs
 * must run before setupPager, because it computes selectedTabIndex from the requested category id.
 * The mediator's tab callback and the page-change callback then use that index to select the
 * starting tab.
 */
package com.jalsavan.videomakerapp.activities.allthemes.mvp

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import app.media.util.ActivityUtils
import app.media.util.Logger
import app.media.util.MediaUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.allthemes.pager.ThemePagerAdapter
import com.jalsavan.videomakerapp.activities.allthemes.pager.ZoomOutPageTransformer
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AllThemesView(private val model: AllThemesModel) : View.OnClickListener {
    /**
     * Holds the index of the category matching the requested id. It stays 0 when none matches and
     * is reset to 0 after the first selectTab call.
     */
    private var selectedTabIndex = 0
    val rootView: View
    private val viewClicksSubject = PublishSubject.create<Int>()

    fun setupTabs(lstCategoryModel: List<CategoryModel>, catId: String?) {
        for (i in lstCategoryModel.indices) {
            val model = lstCategoryModel[i]
            val tab = rootView.findViewById<TabLayout>(R.id.tabLayout).newTab()
            rootView.findViewById<TabLayout>(R.id.tabLayout).addTab(tab.setText(model.name))
            // String?.equals is null-safe, so a null catId matches only a null id. With duplicate
            // ids, the last match wins.
            if (catId.equals(
                    model.id
                )
            ) selectedTabIndex = i
        }
    }

    fun showAds() {
        ActivityUtils.loadBannerAd(rootView.findViewById<RelativeLayout>(R.id.rlAds), model.context)
    }

    private fun bindClickListeners() {
        rootView.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvMyStudio).setOnClickListener(this)
    }

    fun initView() {
        (rootView.findViewById<AppCompatTextView>(R.id.tvToolbarTitle)).setText(R.string.app_name)
        showAds()
        bindClickListeners()
    }

    /**
     * Selects and scrolls to index only when it is above 0, then clears selectedTabIndex. So with
     * catId matching position 2, the first onPageSelected jumps to 2, and later page changes call
     * selectTab(0), which does nothing.
     */
    fun selectTab(index: Int) {
        Logger.debug("tab", "Selected index $index")
        if (index > 0) {
            selectedTabIndex = 0
            val tabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout)
            val tab = tabLayout.getTabAt(index)
            tab?.select()
            rootView.findViewById<TabLayout>(R.id.tabLayout).setScrollPosition(index, 0f, true)
            val pager = rootView.findViewById<ViewPager2>(R.id.viewPager2)
            pager.currentItem = index
        }
    }

    fun setupPager(lstCategoryModel: List<CategoryModel>, pagerAdapter: ThemePagerAdapter) {
        val pager = rootView.findViewById<ViewPager2>(R.id.viewPager2)
        pager.setAdapter(pagerAdapter)
        rootView.findViewById<ViewPager2>(R.id.viewPager2).setPageTransformer(ZoomOutPageTransformer())

        // attach tab layout with view pager 2
        TabLayoutMediator(rootView.findViewById(R.id.tabLayout), rootView.findViewById(
            R.id.viewPager2
        ),
            { tab: TabLayout.Tab, position: Int ->
                tab.text =
                    lstCategoryModel[position].name
                // Selecting here marks the starting tab as the mediator creates each tab.
                if (position == selectedTabIndex) tab.select()
            }).attach()
        rootView.findViewById<ViewPager2>(R.id.viewPager2)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(selectedTabIndex)
                }
            })
    }

    val viewClicks: Observable<Int>
        get() = viewClicksSubject

    /**
     * Every click is forwarded by its id, and the presenter decides which ids matter.
     */
    override fun onClick(v: View) {
        viewClicksSubject.onNext(v.id)
    }

    /**
     * The layout is inflated once at construction, and every findViewById call in this class
     * searches this root.
     */
    init {
        rootView = MediaUtils.inflateLayoutSafe(
            model.context,
            R.layout.activity_all_themes
        )
    }
}
