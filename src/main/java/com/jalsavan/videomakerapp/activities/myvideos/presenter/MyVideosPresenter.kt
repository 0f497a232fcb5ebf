/*
 * Runs a screen that lists saved video files: it reads them off the main thread, hands them to
 * MyVideosAdapter, and handles row taps, long presses, sharing and per-row menus through the
 * AdapterListener given to that adapter. Toolbar clicks arrive as view ids from MyVideosView's
 * click stream and go to back, delete-selected and select-all handling. Selection state is held in
 * three places: selectionMode, selectedCount and each SavedVideo's isSelected flag. While
 * selecting, a tap toggles a row instead of opening a preview. start must run first because it
 * creates the adapter every other path uses, and stop disposes the shared subscriptions.
 */
package com.jalsavan.videomakerapp.activities.myvideos.presenter

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.widget.PopupMenu

import app.listener.RenameCallback
import app.media.util.DialogHelper
import app.media.util.MediaUtils

import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.myvideos.adapter.MyVideosAdapter
import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.Arrays

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onComplete

class MyVideosPresenter constructor(
		private val model: ActivityHolder,
		private val view: MyVideosView,
		private val disposables: CompositeDisposable) {

	/**
	 * One list entry. Rename handling reassigns file and selection handling flips isSelected in
	 * place, so the adapter's list changes without being rebuilt. Entries made here always have a
	 * null thumbnail.
	 */
	class SavedVideo(var file: File, val thumbnail: Bitmap?, var isSelected: Boolean)

	/**
	 * Assigned in createAdapter during start, and reading it before then throws. This is why
	 * onSelectAllChanged checks isInitialized.
	 */
	lateinit var myVideosAdapter: MyVideosAdapter

	private var selectionMode = false
	/**
	 * Number of entries whose isSelected is true. Each toggle keeps it in step, select-all sets it
	 * to the list size, and leaving selection mode resets it to 0.
	 */
	private var selectedCount = 0

	private val adapterListener = object : AdapterListener {
		// In selection mode a tap toggles the entry and adjusts the count. When the count drops to
		// 0 (one row selected, then tapped again), selection mode ends. Outside selection mode a
		// tap opens the preview.
		override fun onItemSelect(savedVideo: SavedVideo, position: Int) {
			if (selectionMode) {
				savedVideo.isSelected = !savedVideo.isSelected
				if (savedVideo.isSelected) {
					selectedCount++
				} else {
					selectedCount--
				}
				if (selectedCount == 0) {
					exitSelectionMode()
				} else {
					updateSelectionUi()
					myVideosAdapter.notifyDataSetChanged()
				}
			} else {
				openPreview(savedVideo)
			}
		}

		// A long press enters selection mode with exactly this entry selected. Later long presses
		// are ignored until the mode ends.
		override fun onItemLongClick(savedVideo: SavedVideo, position: Int) {
			if (selectionMode) return
			selectionMode = true
			selectedCount = 1
			savedVideo.isSelected = true
			view.showDeleteButton()
			updateSelectionUi()
			myVideosAdapter.notifyDataSetChanged()
		}

		override fun onShareClick(savedVideo: SavedVideo, position: Int) {
			if (!selectionMode) {
				MediaUtils.shareVideo(model.activity, savedVideo.file.path, "", 9)
			}
		}

		// Builds a delete and rename menu anchored to the tapped row on each click. The listener
		// returns true for any item, which marks the click as handled.
		override fun onItemMenuClick(savedVideo: SavedVideo, position: Int, anchor: View) {
			if (selectionMode) return
			val popup = PopupMenu(model.activity, anchor)
			popup.setOnMenuItemClickListener {
				when (it.itemId) {
					R.id.item_delete -> deleteVideo(savedVideo, position)
					R.id.item_rename -> renameVideo(savedVideo, position)
				}
				true
			}
			popup.menu.add(1, R.id.item_delete, 2, R.string.delete)
			popup.menu.add(1, R.id.item_rename, 3, R.string.rename)
			popup.show()
		}

	}

	/**
	 * Sends each clicked toolbar id to its handler. The returned Disposable is added to
	 * disposables, so stop ends it.
	 */
	private fun subscribeViewClicks(): Disposable {
		return view.getClicks().subscribe(Consumer {
			when (it) {
				R.id.ivBack -> onBackPressed()
				R.id.tvDelete -> showDeleteConfirmation()
				R.id.cbSelectAll -> onSelectAllChanged()
			}
		})
	}

	/**
	 * loadVideos must follow createAdapter, because its completion writes into myVideosAdapter.
	 */
	private fun initialize() {
		view.loadAds()
		view.setTitles()
		view.setClickListeners()
		disposables.add(subscribeViewClicks())
		createAdapter()
		loadVideos()
	}

	private fun createAdapter() {
		// Starts empty, and loadVideos fills it once the directory listing finishes.
		myVideosAdapter = MyVideosAdapter(model.activity, ArrayList(), adapterListener)
		view.setAdapter(myVideosAdapter)
	}

	/**
	 * The select-all box is shown only when there is more than one video. It is checked only when
	 * every video is selected: 3 of 3 gives checked, 2 of 3 gives unchecked.
	 */
	private fun updateSelectionUi() {
		if (myVideosAdapter.getVideoFiles().size > 1) {
			view.setSelectAllVisibility(View.VISIBLE)
			if (selectedCount == myVideosAdapter.getVideoFiles().size)
				view.setSelectAllChecked(true)
			else
				view.setSelectAllChecked(false)
		} else {
			view.setSelectAllVisibility(View.GONE)
		}
	}

	private fun openPreview(savedVideo: SavedVideo) {
		val intent = Intent(model.activity, VideoPreviewActivity::class.java)
		intent.putExtra("videoPath", savedVideo.file.path)
		intent.putExtra("isPreview", true)
		model.activity.startActivity(intent)
	}

	/**
	 * Only the confirm listener acts; cancelling leaves the current selection as it is.
	 */
	private fun showDeleteConfirmation() {
		DialogHelper.showDeleteFileDialog(model.activity, object : View.OnClickListener {
			override fun onClick(p0: View?) {
				deleteSelectedVideos()
			}
		}, object : View.OnClickListener {
			override fun onClick(p0: View?) {
			}
		})
	}

	/**
	 * Reads the checkbox after the click has toggled it. Checked selects every entry and sets the
	 * count to the full list size; unchecked leaves selection mode.
	 */
	private fun onSelectAllChanged() {
		if (!::myVideosAdapter.isInitialized) return
		if (view.isSelectAllChecked()) {
			selectionMode = true
			selectedCount = myVideosAdapter.getVideoFiles().size
			myVideosAdapter.selectAll()
			view.showDeleteButton()
			view.setSelectAllVisibility(View.VISIBLE)
		} else {
			exitSelectionMode()
		}
	}

	/**
	 * Resets all selection state and the toolbar together. The back button, an emptied selection,
	 * select-all being unchecked and a finished bulk delete all end here.
	 */
	private fun exitSelectionMode() {
		selectionMode = false
		selectedCount = 0
		myVideosAdapter.deselectAll()
		view.hideDeleteButton()
		view.setSelectAllVisibility(View.GONE)
		view.setSelectAllChecked(false)
	}

	/**
	 * Shows a non-cancelable progress dialog, then on a background thread deletes each selected
	 * file and collects the unselected entries. A selected entry whose file is already gone is
	 * still dropped and still reported to the media scanner.
	 */
	private fun deleteSelectedVideos() {
		val progressDialog = ProgressDialog(model.activity)
		progressDialog.setCancelable(false)
		progressDialog.show()
		doAsync {
			val currentList = myVideosAdapter.getVideoList()
			val updatedList = ArrayList<SavedVideo>()
			val deletedPaths = ArrayList<String>()
			for (savedVideo in currentList) {
				if (savedVideo.isSelected) {
					if (savedVideo.file.exists()) savedVideo.file.delete()
					deletedPaths.add(savedVideo.file.absolutePath)
				} else {
					updatedList.add(savedVideo)
				}
			}
			notifyMediaScanner(deletedPaths)
			onComplete {
				// Swapped in on the main thread, where the list is laid out.
				myVideosAdapter.setVideoFiles(updatedList)
				progressDialog.dismiss()
				exitSelectionMode()
			}
		}
	}

	private fun notifyMediaScanner(deletedPaths: ArrayList<String>) {
		// Null MIME types let the scanner work out each type from the path. The listener ignores
		// the results.
		MediaScannerConnection.scanFile(model.activity, deletedPaths.toTypedArray(), null, ScanCompletedListener())
	}

	private fun renameVideo(savedVideo: SavedVideo, position: Int) {
		// Suggests the name up to the first dot, so "clip.v2.mp4" is offered as "clip".
		DialogHelper.showRenameFileDialog(model.activity, savedVideo.file, savedVideo.file.name.split(".")[0],
				object : RenameCallback {
					override fun onRename(name: String?) {
						val oldFile = savedVideo.file
						// The new file stays in the same folder and always gets the .mp4
						// extension.
						val newFile = File(oldFile.parent, "$name.mp4")
						// A failed rename leaves the entry on the file that is still there.
						if (!oldFile.renameTo(newFile)) return
						savedVideo.file = newFile
						myVideosAdapter.notifyDataSetChanged()
					}
				})
	}

	private fun deleteVideo(savedVideo: SavedVideo, position: Int) {
		// Once confirmed, the file is deleted and the row at the position captured when the menu
		// opened is removed from the adapter.
		DialogHelper.showDeleteFileDialog(model.activity, object : View.OnClickListener {
			override fun onClick(p0: View?) {
				if (savedVideo.file.exists()) savedVideo.file.delete()
				myVideosAdapter.removeItem(position)
			}
		}, object : View.OnClickListener {
			override fun onClick(p0: View?) {
			}
		})
	}

	private fun loadVideos() {
		// Creates the copy directory if needed, then lists it and sorts it newest first. listFiles
		// returns null on an I/O error, which leaves the list empty.
		doAsync {
			val mediaRoot = File(MediaUtils.getCopyDirectory(model.activity))
			if (!mediaRoot.exists()) mediaRoot.mkdirs()
			val files = mediaRoot.listFiles()
			val videos = ArrayList<SavedVideo>()
			if (files != null) {
				Arrays.sort(files, FileDateComparator)
				for (file in files) {
					videos.add(SavedVideo(file, null, false))
				}
			}
			onComplete {
				// Skips the update if the activity is already finishing.
				if (model.activity.isFinishing) return@onComplete
				myVideosAdapter.setVideoFiles(videos)
				myVideosAdapter.notifyDataSetChanged()
				// Replaces the loading text set in setAdapter with the no-videos message.
				view.showEmptyState()
			}
		}
	}

	// Newest files first
	private object FileDateComparator : Comparator<File> {
		/**
		 * Returns -1 when a is newer, 1 when older and 0 on equal times. For times 200 and 100 it
		 * gives -1, so the file at 200 sorts ahead.
		 */
		override fun compare(a: File, b: File): Int {
			val aTime = a.lastModified()
			return if (aTime > b.lastModified()) -1 else if (a.lastModified() < b.lastModified()) 1 else 0
		}
	}

	private class ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
		override fun onScanCompleted(path: String?, uri: Uri?) {
		}
	}

	fun loadAds() {
		view.loadAds()
	}

	fun start() {
		initialize()
	}

	fun stop() {
		if (!disposables.isDisposed) {
			// Once disposed, any Disposable later added to the container is disposed immediately,
			// so click handling stays off.
			disposables.dispose()
		}
	}

	fun onBackPressed() {
		// Back first leaves selection mode; only a press outside that mode closes the activity.
		if (selectionMode) {
			exitSelectionMode()
		} else {
			model.activity.finish()
		}
	}

	fun getModel(): ActivityHolder {
		return model
	}

	fun getView(): MyVideosView {
		return view
	}

	/**
	 * Row callbacks that the adapter invokes, each with the entry and its adapter position.
	 */
	interface AdapterListener {
		fun onShareClick(video: SavedVideo, position: Int)

		fun onItemMenuClick(video: SavedVideo, position: Int, view: View)

		fun onItemLongClick(video: SavedVideo, position: Int)

		fun onItemSelect(video: SavedVideo, position: Int)
	}

}
