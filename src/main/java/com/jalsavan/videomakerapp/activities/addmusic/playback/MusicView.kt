/*
 * Inflates the add-music layout, exposes view clicks as a stream of view ids for the presenter,
 * and sets up the two-tab pager. bind must be called for back clicks to be sent.
 */
package com.jalsavan.videomakerapp.activities.addmusic.playback

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import app.media.util.MediaUtils

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.adapter.FragmentListAdapter

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MusicView(val model: ActivityHolder) : View.OnClickListener {

    val rootView: View = MediaUtils.inflateLayoutSafe(model.activity, R.layout.activity_add_music)
    /**
     * Clicks made before anyone subscribes are not replayed.
     */
    private val clickSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    fun getClickObservable(): Observable<Int> {
        return clickSubject
    }

    private fun bindBackButton() {
        rootView.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
    }

    fun bind() {
        bindBackButton()
    }

    fun setupPager(viewAdapter: FragmentListAdapter) {
        rootView.findViewById<ViewPager2>(R.id.viewPager2).let {
            // A limit of 2 keeps both pages alive when switching tabs.
            it.offscreenPageLimit = 2
        }
        rootView.findViewById<ViewPager2>(R.id.viewPager2).let {
            it.adapter = viewAdapter
            it.setPageTransformer(MarginPageTransformer(1500))
            // Swiping is disabled, so pages change only through the tabs.
            it.isUserInputEnabled = false
        }
        rootView.findViewById<TabLayout>(R.id.tabLayout).let {
            TabLayoutMediator(it, rootView.findViewById<ViewPager2>(R.id.viewPager2)) { tab, position ->
                when (position) {
                    0 -> tab.text = model.activity.getString(R.string.library)
                    1 -> tab.text = model.activity.getString(R.string.local)
                }
            }.attach()
        }
    }

    override fun onClick(v: View) {
        clickSubject.onNext(v.id)
    }
}
