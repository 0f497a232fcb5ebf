/*
 * Shows the passed images in a swipeable pager, lets the user remove them one at a time, and
 * returns the outcome to the caller. The list and start page are read from the intent before the
 * pager is built, because the adapter is given the same list instance. Each removal moves an item
 * from imageList to removedImages and rebuilds the pages. The arrows are re-evaluated after every
 * page change. The confirm button and back both finish with the same payload, differing only in
 * RESULT_OK versus RESULT_CANCELED.
 */
package com.jalsavan.videomakerapp.activities.imagepreview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.adjustimage.AdjustImagesActivity
import com.jalsavan.videomakerapp.activities.imagepreview.adapter.ImagePreviewAdapter
import com.jalsavan.videomakerapp.activities.imagepreview.listener.ImagePreviewPageListener
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel
import com.jalsavan.videomakerapp.utils.view.CustomViewPager

class ImagePreviewActivity : AdsBaseActivity(), ImagePreviewPageListener {

    /**
     * Replaced by the intent's list when that extra is present; otherwise it stays empty.
     */
    private var imageList = ArrayList<FinalImageModel>()
    /**
     * Collects removed items in removal order; it is returned to the caller on finish.
     */
    private val removedImages = ArrayList<FinalImageModel>()
    private var currentPosition = 0
    private lateinit var adapter: ImagePreviewAdapter

    override fun getConsentListener(): BaseActivityConfig? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_preview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before init, or the adapter and start page would use the defaults.
        readIntentExtras()
        init()
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("imageList")) {
            imageList = intent.getParcelableArrayListExtra("imageList")!!
        }
        if (intent.hasExtra("position")) {
            currentPosition =
                intent.getIntExtra("position", 0)
        }
    }

    private fun init() {
        setupViewPager()
        setClickListeners()
    }

    /**
     * Example with 3 images: position 0 hides Previous, 2 hides Next, and 1 shows both. A single
     * image hides both arrows.
     */
    private fun updateNavigationButtons(position: Int) {
        val ivPrevious = findViewById<AppCompatImageView>(R.id.ivPrevious)
        val ivNext = findViewById<AppCompatImageView>(R.id.ivNext)
        if (imageList.size == 1) {
            ivPrevious.visibility = View.GONE
            ivNext.visibility = View.GONE
        } else if (position == 0 && imageList.size > 1) {
            ivPrevious.visibility = View.GONE
            ivNext.visibility = View.VISIBLE
        } else if (position == imageList.size - 1) {
            ivPrevious.visibility = View.VISIBLE
            ivNext.visibility = View.GONE
        } else {
            ivPrevious.visibility = View.VISIBLE
            ivNext.visibility = View.VISIBLE
        }
    }

    private fun setupViewPager() {
        adapter = ImagePreviewAdapter(
            this,
            false, imageList, this
        )
        findViewById<CustomViewPager>(R.id.pagerPreview).adapter =
            adapter
        findViewById<CustomViewPager>(R.id.pagerPreview)
            .currentItem = currentPosition
        // The listener is attached after the start page is set, so that first page fires no
        // onPageSelected; the explicit call at the end covers it.
        findViewById<CustomViewPager>(R.id.pagerPreview).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    updateNavigationButtons(position)
                }

                override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
        updateNavigationButtons(currentPosition)
    }

    /**
     * Buttons are updated from the pager's own currentItem rather than the argument, because
     * ViewPager clamps out-of-range items. Example: with 3 images, removing index 2 leaves 2
     * images, so setCurrentPage(2) lands on page 1.
     */
    private fun setCurrentPage(position: Int) {
        findViewById<CustomViewPager>(R.id.pagerPreview).currentItem =
            position
        updateNavigationButtons(
            findViewById<CustomViewPager>(R.id.pagerPreview).currentItem
        )
    }

    override fun onRemoveClick(position: Int) {
        // The item is recorded before removeAt, while the index still points at it.
        removedImages.add(imageList[position])
        imageList.removeAt(position)
        if (imageList.isEmpty()) {
            // Removing the last image leaves through the back path, so the caller gets
            // RESULT_CANCELED.
            onBackPressed()
        } else {
            // The adapter reports POSITION_NONE for every page, so all pages are rebuilt and their
            // remove listeners rebound to the new indices.
            adapter.setImages(imageList)
            setCurrentPage(position)
        }
    }

    private fun setClickListeners() {
        findViewById<AppCompatImageView>(R.id.ivPrevious).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                setCurrentPage(
                    findViewById<CustomViewPager>(R.id.pagerPreview).currentItem - 1
                )
            }
        })
        findViewById<AppCompatImageView>(R.id.ivNext).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                setCurrentPage(
                    findViewById<CustomViewPager>(R.id.pagerPreview).currentItem + 1
                )
            }
        })
        findViewById<AppCompatTextView>(R.id.tvNext).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent()
                // Only a case-sensitive match of the "from" extra to AdjustImagesActivity's simple
                // name gets both the remaining list and the removed list.
                if (this@ImagePreviewActivity.intent.hasExtra("from") && this@ImagePreviewActivity.intent.getStringExtra(
                        "from"
                    )
                        .equals(AdjustImagesActivity::class.java.simpleName, ignoreCase = false)
                ) {
                    intent.putExtra("imageList", imageList)
                    if (!removedImages.isEmpty())
                        intent.putExtra("EXTRA_REMOVED_LIST", removedImages)
                } else if (!removedImages.isEmpty())
                    intent.putExtra("imageList", removedImages)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Builds the same payload as the confirm button but reports RESULT_CANCELED. It is also
     * reached from ivBack and when the list becomes empty.
     */
    override fun onBackPressed() {
        val intent = Intent()
        if (this.intent.hasExtra("from") && this.intent.getStringExtra("from")
                .equals(AdjustImagesActivity::class.java.simpleName, ignoreCase = false)
        ) {
            intent.putExtra("imageList", imageList)
            if (!removedImages.isEmpty())
                intent.putExtra("EXTRA_REMOVED_LIST", removedImages)
        } else if (!removedImages.isEmpty())
            intent.putExtra("imageList", removedImages)
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
