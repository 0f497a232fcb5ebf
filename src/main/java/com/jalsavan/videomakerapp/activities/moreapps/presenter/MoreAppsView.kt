/*
 * Inflates the more-apps layout and turns taps on its back icon, card and install text into a
 * stream of view ids. The layout is inflated as soon as the object is constructed, but the click
 * listeners are attached only by initialize(). Subscribers receive ids only from the moment they
 * subscribe.
 */
package com.jalsavan.videomakerapp.activities.moreapps.presenter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MoreAppsView(private val model: MoreAppsModel) : View.OnClickListener {
    val view: View = MediaUtils.inflateLayoutSafe(model.context, R.layout.activity_more_apps)

    /**
     * Emits the id of each clicked view, for example R.id.ivBack for the back icon.
     */
    private val clicks: PublishSubject<Int> = PublishSubject.create()

    /**
     * Exposed as a plain Observable so that callers can subscribe but cannot push ids into the
     * subject.
     */
    val viewClicks: Observable<Int>
        get() = clicks

    fun initialize() {
        bindViews()
    }

    private fun bindViews() {
        view.findViewById<AppCompatTextView>(R.id.tvToolbarTitle).setText(R.string.more_apps)
        // This view object serves as the shared listener for all three clickable views, and
        // onClick tells them apart by id.
        view.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        view.findViewById<CardView>(R.id.cvView).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvInstall).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        clicks.onNext(v.id)
    }
}
