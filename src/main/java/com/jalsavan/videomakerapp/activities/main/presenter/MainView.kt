/*
 * Inflates the main screen layout once, at construction, and wraps access to its widgets for the
 * presenter and activity. init must run before the screen is usable: it registers this object as
 * the click listener for seven widgets and configures the banner pager, leaving auto-scroll
 * stopped until startAutoScroll is called. Each click is forwarded as the clicked view's id
 * through a PublishSubject exposed by getClicks, so the subscriber decides what each id means. The
 * remaining methods toggle visibility, attach adapters, adjust the toolbar and swap the label and
 * icon of the shared more-apps button.
 */
package com.jalsavan.videomakerapp.activities.main.presenter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.media.util.ActivityUtils
import app.media.util.MediaUtils
import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.main.banner.BannerPagerAdapter
import com.jalsavan.videomakerapp.activities.main.category.CategoryListAdapter
import com.jalsavan.videomakerapp.utils.view.autoscrollviewpager.AutoScrollPageTransformer
import com.jalsavan.videomakerapp.utils.view.autoscrollviewpager.AutoScrollViewPager
import com.rd.PageIndicatorView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MainView(private val model: MainNavigator) : View.OnClickListener {

    /**
     * Every findViewById call in this class searches only this inflated tree, which comes from the
     * navigator's activity.
     */
    val view: View = MediaUtils.inflateLayoutSafe(model.activity, R.layout.activity_main)
    /**
     * A PublishSubject does not replay, so clicks made before anyone subscribes to getClicks are
     * lost.
     */
    private val clickSubject = PublishSubject.create<Int>()

    fun init() {
        bindClickListeners()
        setupBannerPager()
    }

    /**
     * All seven widgets share this object as their listener, and onClick tells them apart only by
     * view id.
     */
    private fun bindClickListeners() {
        view.findViewById<AppCompatImageView>(R.id.ivInApp).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvRateApp).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvSettings).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvSeeAll).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.clMyStudio).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvReferEarn).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvMoreApps).setOnClickListener(this)
    }

    private fun setupBannerPager() {
        // Stopped first so the banner stays still until startAutoScroll is called; cycling wraps
        // from the last page back to the first.
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).stopAutoScroll()
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).setInterval(10000)
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).setCycle(true)
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).setStopScrollWhenTouch(true)
        // Lets child pages draw outside the pager's own bounds.
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).clipChildren = false
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner)
            .setPageTransformer(false, AutoScrollPageTransformer(model.activity))
        // Links the indicator dots to the same pager so they follow the selected page.
        view.findViewById<PageIndicatorView>(R.id.pageIndicatorView)
            .setViewPager(view.findViewById(R.id.viewPagerBanner))
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Any scroll, manual or automatic, lowers the interval from 10000 to 5000, so
                    // the initial 10000 applies only until the first scroll.
                    view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).setInterval(5000)
                }

                override fun onPageSelected(position: Int) {
                    if (model.activity.isFinishing) {
                        return
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    fun loadAds() {
        // The ad goes into the rlAds container, the same one hideAds collapses.
        ActivityUtils.loadBannerAd(view.findViewById(R.id.rlAds), model.activity)
    }

    fun hideAds() {
        // GONE also frees the space the container took in the layout.
        view.findViewById<RelativeLayout>(R.id.rlAds).visibility = View.GONE
    }

    fun hideInAppIcon() {
        view.findViewById<AppCompatImageView>(R.id.ivInApp).visibility = View.GONE
    }

    fun startAutoScroll() {
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).startAutoScroll()
    }

    fun stopAutoScroll() {
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner).stopAutoScroll()
    }

    fun setBannerAdapter(autoScrollPagerAdapter: BannerPagerAdapter) {
        view.findViewById<AutoScrollViewPager>(R.id.viewPagerBanner)
            .setAdapter(autoScrollPagerAdapter)
    }

    fun setCategoryAdapter(categoryAdapter: CategoryListAdapter) {
        view.findViewById<CustomRecyclerView>(R.id.rvHomeCategories).setAdapter(categoryAdapter)
    }

    override fun onClick(v: View) {
        // Subjects emit synchronously, so subscribers receive the id on the UI thread that
        // delivered the click unless they switch threads.
        clickSubject.onNext(v.id)
    }

    /**
     * Exposed as Observable so callers see no onNext.
     */
    fun getClicks(): Observable<Int> = clickSubject

    fun getMyStudioView(): View = view.findViewById<ConstraintLayout>(R.id.clMyStudio)

    fun getSeeAllView(): TextView = view.findViewById<AppCompatTextView>(R.id.tvSeeAll)

    fun getSettingsView(): TextView = view.findViewById<AppCompatTextView>(R.id.tvSettings)

    fun setupToolbar() {
        // Makes the in-app icon visible again, so calling this after hideInAppIcon undoes the
        // hide.
        view.findViewById<AppCompatImageView>(R.id.ivInApp).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
            model.activity.getString(R.string.app_name)
        // supportActionBar is null when the activity has no action bar, so the up and home flags
        // are set only when one exists.
        if (model.activity.supportActionBar != null) {
            model.activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            model.activity.supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    fun setupToolbar(padding: Int) {
        // Only the top padding is applied; left, right and bottom are set to 0.
        view.findViewById<Toolbar>(R.id.tbMain).setPadding(0, padding, 0, 0)
    }

    fun showMoreAppsButton() {
        // The drawable goes in the top slot, above the text; the 0 ids leave the other three slots
        // empty.
        view.findViewById<AppCompatTextView>(R.id.tvMoreApps)
            .setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_more_apps,
                0,
                0
            )
        view.findViewById<AppCompatTextView>(R.id.tvMoreApps).text =
            model.activity.getString(R.string.more_apps)
    }

    fun showShareAppButton() {
        // Reuses the tvMoreApps widget, so clicks arrive with the same id whichever label is
        // shown.
        view.findViewById<AppCompatTextView>(R.id.tvMoreApps)
            .setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_share_app,
                0,
                0
            )
        view.findViewById<AppCompatTextView>(R.id.tvMoreApps).text =
            model.activity.getString(R.string.share)
    }

    fun getButtonText(): TextView = view.findViewById<AppCompatTextView>(R.id.tvMoreApps)

    fun setNoConnectionVisibility(visibility: Int) {
        // Ends any running pull-to-refresh spinner before showing or hiding the offline panel.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutMain).isRefreshing = false
        view.findViewById<RelativeLayout>(R.id.rlNoConnectionDialog).visibility = visibility
    }

    fun setRefreshListener(swipeRefreshListener: SwipeRefreshLayout.OnRefreshListener) {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutMain)
            .setOnRefreshListener(swipeRefreshListener)
    }

}
