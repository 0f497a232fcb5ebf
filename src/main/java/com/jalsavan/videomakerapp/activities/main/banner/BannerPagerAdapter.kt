/*
 * Turns a mixed list into pager pages: entries that are CategoryModel become image banners and
 * every other entry becomes a native-ad page. Each page is created in instantiateItem, added to
 * the container and returned as its own key, which isViewFromObject and destroyItem rely on.
 * Banner taps go out through one PublishSubject as ((position, view), category), and the first
 * non-zero banner height is reused as the minimum height of ad pages.
 */
package com.jalsavan.videomakerapp.activities.main.banner

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import coil.api.load
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdLoader
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import app.media.util.ActivityUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class BannerPagerAdapter(private val context: Activity, private val lstCategories: List<Any>) :
    PagerAdapter() {
    /**
     * Shared by every banner page, so a single subscription to getClicks receives taps from all
     * positions; nothing is buffered for late subscribers.
     */
    private val clickSubject: PublishSubject<Pair<Pair<Int, View>, CategoryModel>> =
        PublishSubject.create()

    fun getClicks(): Observable<Pair<Pair<Int, View>, CategoryModel>> {
        return clickSubject
    }

    /**
     * The returned object is the page view itself, so removing it undoes the addView done when it
     * was created.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
    }

    override fun getCount(): Int {
        return lstCategories.size
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
    }

    /**
     * The when gives the same result for 1 and for else, so any non-banner entry ends up as an ad
     * page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view: View = when (getViewType(position)) {
            0 -> createBannerView(container, position, clickSubject)
            1 -> createAdView(container, position)
            else -> createAdView(container, position)
        }
        return view
    }

    // 0 = category banner, anything else is shown as a native ad page
    private fun getViewType(position: Int): Int {
        return when (lstCategories[position]) {
            is CategoryModel -> 0
            else -> 1
        }
    }

    /**
     * Stays 0 until a banner reports a non-zero height; createAdView applies it only after that.
     */
    private var itemHeight = 0

    private fun createBannerView(
        container: ViewGroup,
        position: Int,
        clickSubject: PublishSubject<Pair<Pair<Int, View>, CategoryModel>>
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_pager, container, false)
        val ivBanner = view.findViewById<AppCompatImageView>(R.id.ivViewPager)
        // The stored base address and the category's banner path are joined with a slash, for
        // example base plus "b.png" gives base/b.png.
        val imageUrl =
            AppPref.getInstance(context).getValue("baseURL", "") + "/" + (lstCategories[position] as CategoryModel).banner
        ivBanner.load(imageUrl)

        // Tagging with the position lets createAdView find an existing page for that position
        // through findViewWithTag.
        view.tag = position
        container.addView(view)

        if (itemHeight == 0)
            itemHeight = view.height

        // The position and list entry are captured when the page is built, so a tap reports those
        // values even if the list later changes.
        view.setOnClickListener {
            clickSubject.onNext(Pair(Pair(position, view), lstCategories[position] as CategoryModel))
        }
        return view
    }

    /**
     * Identity works because instantiateItem returns the page view as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    // Reuses a page already tagged with this position, otherwise inflates a new ad page
    private fun createAdView(container: ViewGroup, position: Int): View {
        // An existing page is returned without being added to the container again.
        var view = container.findViewWithTag<View>(position)
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.nativeads, container, false)
            try {
                val frameLayout = view.findViewById<FrameLayout>(R.id.flAdPlaceHolder)
                frameLayout.tag = position
                container.addView(view)

                // The ad request is made only for AdLoader.Builder entries; other non-category
                // entries get an empty placeholder page.
                if (lstCategories[position] is AdLoader.Builder) {
                    ActivityUtils.loadNativeAd(frameLayout, false, context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (itemHeight != 0)
            view!!.minimumHeight = itemHeight
        view!!.tag = position
        return view
    }
}
