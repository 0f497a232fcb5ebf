/*
 * Inflates the activity_my_video layout once and offers small setters for its toolbar, select-all
 * checkbox, delete button, ad slot and list, looking each view up by id on every call. It
 * registers itself as the click listener for back, delete and select-all, and pushes each clicked
 * view's id into a PublishSubject that the presenter subscribes to through getClicks.
 */
package com.jalsavan.videomakerapp.activities.myvideos.presenter

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration

import app.media.util.ActivityUtils
import app.media.util.MediaUtils

import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.myvideos.adapter.MyVideosAdapter

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MyVideosView(private val activityHolder: ActivityHolder) : View.OnClickListener {

	/**
	 * Inflated at construction, and every method below searches this one view tree.
	 */
	private val rootView: View = MediaUtils.inflateLayoutSafe(activityHolder.activity, R.layout.activity_my_video)

	/**
	 * Clicks emitted before anyone subscribes are not replayed.
	 */
	private val clicks = PublishSubject.create<Int>()

	fun loadAds() {
		ActivityUtils.loadBannerAd(rootView.findViewById<RelativeLayout>(R.id.rlAds), activityHolder.activity)
	}

	fun getRootView(): View {
		return rootView
	}

	/**
	 * Exposed as an Observable, so callers can subscribe but cannot emit.
	 */
	fun getClicks(): Observable<Int> {
		return clicks
	}

	fun isSelectAllChecked(): Boolean {
		return rootView.findViewById<CheckBox>(R.id.cbSelectAll).isChecked
	}

	fun setSelectAllChecked(checked: Boolean) {
		rootView.findViewById<CheckBox>(R.id.cbSelectAll).isChecked = checked
	}

	fun setSelectAllVisibility(visibility: Int) {
		rootView.findViewById<CheckBox>(R.id.cbSelectAll).visibility = visibility
	}

	fun showDeleteButton() {
		rootView.findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
	}

	fun hideDeleteButton() {
		rootView.findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
	}

	fun setTitles() {
		rootView.findViewById<TextView>(R.id.tvDelete).text = activityHolder.activity.getString(R.string.delete)
		rootView.findViewById<AppCompatTextView>(R.id.tvToolbarTitle).setText(R.string.saved_videos)
	}

	fun setClickListeners() {
		rootView.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
		rootView.findViewById<AppCompatTextView>(R.id.tvDelete).setOnClickListener(this)
		rootView.findViewById<AppCompatCheckBox>(R.id.cbSelectAll).setOnClickListener(this)
	}

	fun showEmptyState() {
		rootView.findViewById<CustomRecyclerView>(R.id.rvSavedWork)
				.setEmptyData(activityHolder.activity.getString(R.string.no_video_title), false)
	}

	/**
	 * Sets the divider, the empty view and the loading text before attaching the adapter.
	 * showEmptyState later replaces that text.
	 */
	fun setAdapter(adapter: MyVideosAdapter) {
		val itemDecorator = DividerItemDecoration(activityHolder.activity, DividerItemDecoration.VERTICAL)
		rootView.findViewById<CustomRecyclerView>(R.id.rvSavedWork).addItemDecoration(itemDecorator)
		rootView.findViewById<CustomRecyclerView>(R.id.rvSavedWork).setEmptyView(rootView.findViewById(R.id.rlEmptyViewMain))
		rootView.findViewById<CustomRecyclerView>(R.id.rvSavedWork)
				.setEmptyData(activityHolder.activity.getString(R.string.please_wait), true)
		rootView.findViewById<CustomRecyclerView>(R.id.rvSavedWork).setAdapter(adapter)
	}

	override fun onClick(view: View) {
		// Emits only the id, which the presenter matches against ivBack, tvDelete and cbSelectAll.
		clicks.onNext(view.id)
	}
}
