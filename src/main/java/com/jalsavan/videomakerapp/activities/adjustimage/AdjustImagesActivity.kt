/*
 * Keeps the working list in imageList and a running list of removed images, replacing imageList
 * with each preview result and handing it to the adapter. Tapping an image starts the preview for
 * a result, and onActivityResult reads back the remaining and removed lists. Done and back each
 * may set a result before the activity finishes.
 */
package com.jalsavan.videomakerapp.activities.adjustimage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.adjustimage.adapter.AdjustImagesAdapter
import com.jalsavan.videomakerapp.activities.imagepreview.ImagePreviewActivity
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel

/**
 * Shows the images chosen in the gallery, in order. A tap opens ImagePreviewActivity on that
 * image, where images can be removed. Done needs at least "minSize" images and returns them as
 * "imageList" with "actionDone". Back returns the removed images (if any) as "imageList", which
 * GalleryActivity takes out of its selection.
 */
class AdjustImagesActivity : AdsBaseActivity(), View.OnClickListener {

    /**
     * Replaced rather than edited whenever the intent or a preview result supplies a list, so the
     * adapter must be handed each new list.
     */
    private var imageList = ArrayList<FinalImageModel>()
    /**
     * Grows across previews and is never cleared, so back reports every image removed in any
     * preview while this activity lives.
     */
    private val removedImages = ArrayList<FinalImageModel>()
    /**
     * Stays 2 when the intent carries no "minSize".
     */
    private var minSize = 2
    private lateinit var adapter: AdjustImagesAdapter

    override fun getConsentListener(): BaseActivityConfig? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adjust_images
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("imageList")) {
            // The !! throws if the extra is present but reads back as null.
            imageList = intent.getParcelableArrayListExtra("imageList")!!
        }
        minSize = intent.getIntExtra("minSize", 2)
        // Built after imageList is read, so the adapter starts with the intent's list rather than
        // the empty default.
        adapter = AdjustImagesAdapter(this, imageList) { openPreview(it) }
        findViewById<RecyclerView>(R.id.rvImageView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvImageView).adapter = adapter
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvDone).setOnClickListener(this)
    }

    private fun openPreview(position: Int) {
        val intent = Intent(this, ImagePreviewActivity::class.java).apply {
            putParcelableArrayListExtra("imageList", imageList)
            putExtra("position", position)
            putExtra("from", AdjustImagesActivity::class.java.simpleName)
        }
        // Sends the whole current list and the tapped position. The reply is matched by
        // PREVIEW_REQUEST in onActivityResult.
        startActivityForResult(intent, PREVIEW_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The preview answers with the remaining images whether it was confirmed or left with back.
        if (requestCode == PREVIEW_REQUEST && data != null && data.hasExtra("imageList")) {
            imageList = data.getParcelableArrayListExtra("imageList")!!
            // Appended to earlier removals. A missing extra adds nothing.
            data.getParcelableArrayListExtra<FinalImageModel>("EXTRA_REMOVED_LIST")
                ?.let { removedImages.addAll(it) }
            adapter.setImages(imageList)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.tvDone -> finishWithImages()
        }
    }

    private fun finishWithImages() {
        // Example: with minSize 2 and one image left, the toast shows 2 in its message and the
        // activity stays open.
        if (imageList.size < minSize) {
            showCenteredShortToast(String.format(getString(R.string.image_selection_zero), minSize), true)
            return
        }
        val intent = Intent().apply {
            putParcelableArrayListExtra("imageList", imageList)
            putExtra("actionDone", true)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With nothing removed no result is set, so the caller receives RESULT_CANCELED.
        if (removedImages.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("imageList", removedImages))
        }
        super.onBackPressed()
    }

    companion object {
        private const val PREVIEW_REQUEST = 5011
    }
}
