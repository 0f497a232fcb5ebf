package com.jalsavan.videomakerapp.activities.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import app.media.util.ActivityUtils
import app.media.util.AppPaths


import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.adjustimage.AdjustImagesActivity
import com.jalsavan.videomakerapp.activities.crop.CropActivity
import com.jalsavan.videomakerapp.activities.gallery.adapter.DirectoryAdapter
import com.jalsavan.videomakerapp.activities.gallery.adapter.GalleryAdapter
import com.jalsavan.videomakerapp.activities.gallery.adapter.SelectedImagesAdapter
import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryClickListener
import com.jalsavan.videomakerapp.activities.gallery.model.GalleryItem
import com.jalsavan.videomakerapp.activities.gallery.data.PhotoLoader
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gallery picker activity.
 *
 * Shows a horizontal folder list and the photos of the selected folder, lets the
 * user select multiple images and passes the selection to [AdjustImagesActivity].
 * In single-selection mode the tapped image is passed to [CropActivity] instead.
 */
class GalleryActivity : AdsBaseActivity(),
    GalleryClickListener,
    View.OnClickListener,
    BaseActivityConfig {

    // ── Adapters ─────────────────────────────────────────────────────────────
    private var photoAdapter: GalleryAdapter? = null
    private var folderAdapter: DirectoryAdapter? = null
    private var selectedAdapter: SelectedImagesAdapter? = null

    // ── Data sources ─────────────────────────────────────────────────────────
    private var allPhotos = ArrayList<GalleryItem>()

    private val folders = ArrayList<GalleryItem>()
    private val selectedPhotos = ArrayList<GalleryItem>()
    private val selectedIds = ArrayList<Int>()

    // ── Result holders ────────────────────────────────────────────────────────
    private var imageModels = ArrayList<FinalImageModel>()

    // ── Config — overridable via intent extras ─────────────────────────────────
    private var singleSelection = false
    private var minSize = 2
    private var limitCount = 9
    private var selectedCount = 0

    // ── State ─────────────────────────────────────────────────────────────────
    private var folderLoaded = false

    private var folderLayoutManager: LinearLayoutManager? = null

    /** Active coroutine job; replaced on each refresh request. */
    private var fetchJob: Job? = null

    // ─────────────────────────────────────────────────────────────────────────
    // Base activity interface
    // ─────────────────────────────────────────────────────────────────────────

    override fun getLayoutId(): Int = R.layout.activity_gallery

    override fun getConsentListener(): BaseActivityConfig = this

    /**
     * init() reads the intent, so it must run after super.onCreate() has set up the base activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * This is the BaseActivityConfig callback for the listener returned by getConsentListener().
     * It repeats the ad load done in init().
     */
    override fun onComplete() {
        ActivityUtils.loadBannerAd(findViewById(R.id.rlAds), this)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Initialisation
    // ─────────────────────────────────────────────────────────────────────────

    private fun init() {
        ActivityUtils.loadBannerAd(findViewById(R.id.rlAds), this)
        readIntentExtras()
        setupLoadingView()
        setupPhotoRecycler()
        setupSelectedRecycler()
        setClickListeners()
        loadPreselectedImages()
        // Order matters. The adapters are created before loadPreselectedImages(), which calls
        // selectedAdapter!!. The loading view is shown before the fetch starts.
        startStorageDataLoad()
    }

    /**
     * Reads optional configuration extras from the launching intent.
     * Called once during [init], before any list is populated.
     *
     * Supported extras:
     * - `"issingleseletion"`  — [Boolean]
     * - `"limitCount"`        — [Int]   (default 9)
     * - `"minSize"`           — [Int]   (default 2)
     * - `"videoFormat"`       — [String], read but not used here
     */
    private fun readIntentExtras() {
        intent.apply {
            if (hasExtra("issingleseletion")) singleSelection = getBooleanExtra("issingleseletion", false)
            if (hasExtra("limitCount")) limitCount = getIntExtra("limitCount", 9)
            if (hasExtra("minSize")) minSize = getIntExtra("minSize", 2)
            // The value is discarded. If the extra is present but holds null, the !! throws.
            if (hasExtra("videoFormat")) getStringExtra("videoFormat")!!
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Storage data loading
    // ─────────────────────────────────────────────────────────────────────────

    /** Starts loading the gallery data on the main thread; PhotoLoader queries on IO. */
    private fun startStorageDataLoad() {
        lifecycleScope.launch {
            storageDataFetchCall()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Selection helpers
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Adds or replaces a photo in the selected list.
     *
     * @param item    The photo to select.
     * @param index   If within range, replaces that slot; otherwise appends.
     *                Pass -1 to append without updating the counter.
     */
    private fun addOrReplaceSelection(item: GalleryItem, index: Int) {
        // selectedCount acts as the slot for the next pick. If it points inside the list, that
        // slot is replaced. If it points past the end, or is negative, the photo is appended.
        if (index < 0 || index >= selectedPhotos.size) {
            selectedPhotos.add(item)
            selectedIds.add(item.id)
            // Index -1 appends without moving the counter; pre-selected images use this. Otherwise
            // the counter advances only while the list stays under 10. For example, appending the
            // 10th photo leaves selectedCount unchanged.
            if (index != -1 && selectedPhotos.size < 10) {
                selectedCount++
                selectedAdapter?.setSelectedIndex(selectedCount)
            }
            findViewById<CustomRecyclerView>(R.id.rvSelectedImages)
                .scrollToPosition(selectedCount)
        } else {
            // selectedPhotos and selectedIds are kept index-aligned, so both are written at the
            // same slot.
            selectedPhotos[index] = item
            selectedIds[index] = item.id
            // Replacing advances the counter only for slots 0 to 8.
            if (index != -1 && index < 9) {
                selectedCount++
                selectedAdapter?.setSelectedIndex(selectedCount)
            }
        }
    }

    /**
     * Clears all current selections and reloads pre-selected images from the
     * intent extras (if any). Called when a returned result holds an empty
     * list, to reset stale selection state.
     */
    private fun clearSelection() {
        if (selectedPhotos.isNotEmpty()) {
            selectedPhotos.clear()
            selectedIds.clear()
            selectedAdapter!!.notifyDataSetChanged()
            if (allPhotos.isNotEmpty()) {
                for (photo in allPhotos) photo.isSelected = false
                photoAdapter!!.setItems(allPhotos)
            }
        }
        // This runs even when nothing was selected, so intent pre-selections are always restored.
        loadPreselectedImages()
    }

    /**
     * Reads the currently selected photos, wraps them in [FinalImageModel],
     * and opens [AdjustImagesActivity] for further adjustment.
     *
     * Used as the handler for the "Done" button and for the result with
     * request code 2009.
     */
    private fun proceedWithSelection() {
        imageModels.clear()
        // At least minSize photos (default 2) are required. Otherwise a toast shows minSize and
        // nothing is started.
        if (selectedPhotos.isNotEmpty() && selectedPhotos.size >= minSize) {
            var index = 0
            for (photo in selectedPhotos) {
                // Each path gets the "&#@_$%#" separator plus its position. For example, the third
                // photo becomes its path, the separator and "2". syncSelectionWithResults() splits
                // on the same separator to get back the bare path.
                imageModels.add(FinalImageModel(photo.path + "&#@_$%#" + index, index))
                index++
            }
            val intent = Intent(this, AdjustImagesActivity::class.java).apply {
                putExtra("imageList", imageModels)
                putExtra("minSize", minSize)
            }
            // Request code 11100 is matched in onActivityResult().
            startActivityForResult(intent, 11100)
        } else {
            showCenteredShortToast(
                String.format(getString(R.string.image_selection_zero), minSize),
                true
            )
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UI setup
    // ─────────────────────────────────────────────────────────────────────────

    private fun setClickListeners() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvPhoto).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvDone).setOnClickListener(this)
    }

    private fun setupLoadingView() {
        findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
        findViewById<CustomRecyclerView>(R.id.rvImageView).apply {
            setEmptyView(this@GalleryActivity.findViewById(R.id.llEmptyViewMain))
            setEmptyData(getString(R.string.please_wait), true)
        }
    }

    private fun setupPhotoRecycler() {
        photoAdapter = GalleryAdapter(allPhotos, this, this)
        findViewById<CustomRecyclerView>(R.id.rvImageView).adapter = photoAdapter
    }

    private fun setupFolderRecycler() {
        folderAdapter = DirectoryAdapter(folders, this, this)
        findViewById<CustomRecyclerView>(R.id.rvFolderView).adapter = folderAdapter
        // The cast requires rvFolderView to use a LinearLayoutManager. onFolderClick()
        // dereferences this field with !!.
        folderLayoutManager = findViewById<CustomRecyclerView>(R.id.rvFolderView)
            .layoutManager as LinearLayoutManager?
    }

    private fun setupSelectedRecycler() {
        selectedAdapter = SelectedImagesAdapter(selectedPhotos, this, this)
        findViewById<CustomRecyclerView>(R.id.rvSelectedImages).adapter = selectedAdapter
        ItemTouchHelper(GalleryTouchCallback(selectedAdapter!!)).attachToRecyclerView(findViewById(R.id.rvSelectedImages))
    }

    /**
     * Populates the selected list from intent extras if the caller pre-selected
     * images before launching this activity.
     */
    private fun loadPreselectedImages() {
        if (!intent.hasExtra("imageList")) return
        val bundle = intent.extras
        // If the extra is missing its value, preselected is null and no photos are added, but the
        // count text is still shown.
        val preselected = bundle?.getSerializable("imageList") as ArrayList<GalleryItem>?
        preselected?.forEach { addOrReplaceSelection(it, -1) }
        selectedAdapter!!.updateImages(selectedPhotos)
        updateCountText()
        findViewById<AppCompatTextView>(R.id.tvCount).visibility = View.VISIBLE
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UI updates
    // ─────────────────────────────────────────────────────────────────────────

    private fun updateCountText() {
        // Exactly one photo uses the singular string. Any other count, including 0, uses the
        // formatted plural.
        if (selectedPhotos.size == 1) {
            findViewById<AppCompatTextView>(R.id.tvCount).text = getString(R.string.photo)
        } else {
            findViewById<AppCompatTextView>(R.id.tvCount).text =
                String.format(getString(R.string.photos), selectedPhotos.size)
        }
    }

    /**
     * Populates the photo adapter for the currently selected folder.
     * Called on the main thread.
     */
    private fun showFolderPhotos(photos: ArrayList<GalleryItem>?) {
        allPhotos.clear()
        if (photos != null) allPhotos.addAll(photos)
        folderLoaded = true
        // The bottom bar is only made visible here, never hidden. It appears once a folder loads
        // while a selection exists.
        if (selectedPhotos.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
        }
        // folderLoaded is set only here, so selectPhoto() ignores taps until the first folder's
        // photos arrive.
        photoAdapter?.setItems(allPhotos)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Data fetch
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Waits for any previous fetch to finish cancelling, shows the loading view
     * and starts a new fetch of the folder list with [PhotoLoader.loadAllPhotos].
     * The result is applied to the UI on the main thread.
     */
    private suspend fun storageDataFetchCall() {
        // cancelAndJoin() waits until the previous job has fully stopped. Only then are the
        // loading views reset and a new job stored.
        fetchJob?.cancelAndJoin()
        setupLoadingView()
        findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE

        fetchJob = lifecycleScope.launch {
            val allFolders = PhotoLoader(this@GalleryActivity).loadAllPhotos()

            withContext(Dispatchers.Main) {
                // After finish() the views are not touched and the result is dropped.
                if (isFinishing) return@withContext

                findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
                folders.addAll(allFolders)

                // The folder adapter and folderLayoutManager are created only once data arrives.
                // Before that, onFolderClick() would hit a null layout manager.
                setupFolderRecycler()
                if (folders.isNotEmpty()) {
                    // The first folder is marked selected and its photos fill the grid by default.
                    folders[0].isSelected = true
                    showFolderPhotos(folders[0].children)
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Adapter callbacks (main thread)
    // ─────────────────────────────────────────────────────────────────────────

    override fun onSelectedImageDelete(position: Int) {
        if (selectedPhotos.size > position) {
            // Both parallel lists are removed at the same position to keep them aligned.
            selectedIds.removeAt(position)
            selectedPhotos.removeAt(position)
            selectedAdapter!!.updateImages(selectedPhotos)
            if (selectedPhotos.isNotEmpty()) {
                updateCountText()
            } else {
                // With nothing left selected, the count label and bottom bar are hidden.
                findViewById<AppCompatTextView>(R.id.tvCount).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
            }
        }
    }

    override fun onImageClick(position: Int, key: Int) {
        if (singleSelection) {
            // Single-image crop flow.
            imageModels.clear()
            // position is the tapped grid position in allPhotos. key is stored as the model's
            // index.
            imageModels.add(FinalImageModel(allPhotos[position].path, key))
            val intent = Intent(this, CropActivity::class.java).apply {
                putExtra("imageList", imageModels)
                putExtra("width", AppPaths.previewWidth)
                putExtra("height", AppPaths.previewHeight)
            }
            // Request code 8621 is handled in onActivityResult() as the crop result.
            startActivityForResult(intent, 8621)
        } else {
            findViewById<AppCompatTextView>(R.id.tvDone).visibility = View.VISIBLE
            // A pick is refused only when more than limitCount photos are selected and
            // selectedCount is at or past the end, meaning it would append. The toast shows
            // limitCount + 1; with the default 9 it shows 10.
            if (selectedPhotos.size > limitCount && selectedCount >= selectedPhotos.size) {
                showCenteredShortToast(
                    String.format(getString(R.string.max_image_reached), limitCount + 1),
                    true
                )
            } else {
                selectPhoto(position)
            }
        }
    }

    override fun onSelectedImageClick(position: Int) {
        // The adapter reports a slot here. The next selectPhoto() then replaces that slot instead
        // of appending.
        selectedCount = position
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Photo selection
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Selects the photo at [selectedPosition] from [allPhotos].
     *
     * Triggers a bottom-bar refresh and scrolls the photo grid to the selected
     * item.  Short-circuits on out-of-bounds positions or if no folder is loaded.
     *
     * @param selectedPosition Zero-based position in [allPhotos].
     */
    private fun selectPhoto(selectedPosition: Int) {
        // Out-of-range positions are ignored before any UI changes.
        if (selectedPosition < 0 || selectedPosition >= allPhotos.size) return
        if (!folderLoaded) return

        findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
        allPhotos[selectedPosition].isSelected = true

        val selected = allPhotos[selectedPosition]
        // selectedCount decides whether this replaces a slot or appends; see
        // addOrReplaceSelection().
        addOrReplaceSelection(selected, selectedCount)
        selectedAdapter!!.updateImages(selectedPhotos)
        updateCountText()
        findViewById<AppCompatTextView>(R.id.tvCount).visibility = View.VISIBLE
        photoAdapter!!.refreshItem(selectedPosition)
        findViewById<CustomRecyclerView>(R.id.rvImageView).scrollToPosition(selectedPosition)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Folder recycler
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Handles a folder selection.  Scrolls the horizontal folder list to
     * keep the new position visible, marks the selected folder as selected,
     * and refreshes its photos in the grid below.
     *
     * @param folderId Not used.
     * @param index Position in [folders].
     */
    override fun onFolderClick(folderId: Int, index: Int) {
        val firstVisible = folderLayoutManager!!.findFirstVisibleItemPosition()
        val lastVisible = folderLayoutManager!!.findLastVisibleItemPosition()
        // distance is the tapped index minus the middle of the visible range. For example, with
        // first 2 and last 6 the middle is 4, so index 7 gives 3 and index 1 gives -3.
        val distance = index - (firstVisible + lastVisible) / 2

        if (distance < 0) {
            // In that example, 2 + (-3) = -1, which is clamped to position 0.
            val target = firstVisible + distance
            if (target < 0) {
                findViewById<CustomRecyclerView>(R.id.rvFolderView).smoothScrollToPosition(0)
            } else {
                findViewById<CustomRecyclerView>(R.id.rvFolderView).smoothScrollToPosition(target)
            }
        } else {
            // In that example, 6 + 3 = 9. Any target at or past folders.size is clamped to the
            // last folder.
            val target = lastVisible + distance
            if (target >= folders.size) {
                findViewById<CustomRecyclerView>(R.id.rvFolderView)
                    .smoothScrollToPosition(folders.size - 1)
            } else {
                findViewById<CustomRecyclerView>(R.id.rvFolderView).smoothScrollToPosition(target)
            }
        }

        // All flags are cleared first so exactly one folder shows as selected.
        for (folder in folders) folder.isSelected = false
        folders[index].isSelected = true
        folderAdapter!!.notifyDataSetChanged()

        if (index >= 0 && folders.isNotEmpty() && index < folders.size) {
            showFolderPhotos(folders[index].children)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Activity result handling
    // ─────────────────────────────────────────────────────────────────────────

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == 11100 && resultCode == Activity.RESULT_OK -> {
                // Multi-image result from AdjustImagesActivity.
                if (data != null) {
                    val images = data.getParcelableArrayListExtra<FinalImageModel>("imageList")
                    if (images != null && images.isNotEmpty()) {
                        // With "actionDone", the adjusted images go straight back to the caller
                        // and this activity closes.
                        if (data.getBooleanExtra("actionDone", false)) {
                            val intent = Intent().apply { putExtra("imageList", images) }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else if (selectedPhotos.size != images.size) {
                            syncSelectionWithResults(images)
                        }
                    } else {
                        // An empty or missing list resets the selection to the intent's
                        // pre-selections.
                        clearSelection()
                    }
                }
            }

            requestCode == 2009 -> {
                if (data != null) {
                    val images = data.getParcelableArrayListExtra<FinalImageModel>("imageList")
                    // The sync runs for any result code. proceedWithSelection() reopens adjustment
                    // only on RESULT_OK.
                    syncSelectionWithResults(images)
                    if (resultCode == Activity.RESULT_OK) {
                        proceedWithSelection()
                    }
                }
            }

            requestCode == 8621 -> {
                // Single-image crop result — always clear first.
                imageModels.clear()
                if (data != null) {
                    val images = data.getParcelableArrayListExtra<FinalImageModel>("imageList")
                    if (images != null && images.isNotEmpty()) {
                        if (data.getBooleanExtra("actionDone", false)) {
                            // Only the first returned image's path is passed back, under the
                            // "path" extra.
                            val path = images[0].path
                            returnResultPath(path)
                        }
                    } else {
                        // An empty result, or no data at all, resets to the intent's
                        // pre-selections.
                        clearSelection()
                    }
                } else {
                    clearSelection()
                }
            }
        }
    }

    /**
     * Removes from [selectedPhotos] every photo whose path (without the
     * index suffix) appears in [results].
     */
    private fun syncSelectionWithResults(results: ArrayList<FinalImageModel>?) {
        if (results == null) return
        for (i in results.indices) {
            for (j in selectedPhotos.indices) {
                // Stripping the separator recovers the original path for comparison. After one
                // match, onSelectedImageDelete() removes that entry and shifts later indices, so the
                // inner loop stops. Each result therefore removes at most one selected photo.
                if (results[i].path.split("&#@_$%#")[0] == selectedPhotos[j].path) {
                    onSelectedImageDelete(j)
                    break
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Navigation
    // ─────────────────────────────────────────────────────────────────────────

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The fetch is cancelled before leaving, so it does not go on to update this activity.
        // Unlike storageDataFetchCall(), this does not wait for it to stop.
        cancelFetchJob()
        super.onBackPressed()
    }

    /** Returns the selected path back to the calling activity and closes. */
    private fun returnResultPath(path: String) {
        val intent = Intent().apply { putExtra("path", path) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /** Click on the "Photos" tab; does nothing. */
    private fun onPhotoTabClick() { }

    /** Cancels the running storage fetch, if any. */
    private fun cancelFetchJob() {
        try {
            fetchJob?.cancel()
        } catch (_: Exception) {
            // Ignored.
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // View.OnClickListener
    // ─────────────────────────────────────────────────────────────────────────

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back is routed through onBackPressed() so the fetch cancel also runs for the toolbar
            // button.
            R.id.ivBack -> onBackPressed()
            R.id.tvDone -> proceedWithSelection()
            R.id.tvPhoto -> onPhotoTabClick()
        }
    }
}
