/*
 * Crops a list of images one at a time to the width and height given in the intent. init reads the
 * extras and shows the first image. loadCurrentImage decodes the current item's file, passes it
 * through FastBlur.blurCropBitmap and hands the result to the crop view. Each Done press crops,
 * saves through MediaUtils, replaces that item's path and moves to the next item. After the last
 * item, the whole list goes back with RESULT_OK. Rotate turns the bitmap on screen by 90 degrees
 * and leaves the list unchanged.
 */
package com.jalsavan.videomakerapp.activities.crop

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import app.shared.core.util.FastBlur
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel
import com.jalsavan.videomakerapp.utils.view.cropview.ImageCropView

class CropActivity : AdsBaseActivity(), View.OnClickListener {
  /**
   * Index of the image on screen. It only moves forward, one step per saved crop.
   */
  private var imageIndex = 0
  private var cropHeight = 0
  private var cropWidth = 0
  private var imageList: ArrayList<FinalImageModel> = ArrayList()

  /**
   * Set while a crop is saved so that repeated Done taps are ignored. It is cleared only when
   * another image follows, so after the last image any further taps do nothing.
   */
  private var isCropping = false

  override fun getConsentListener(): BaseActivityConfig? {
    return null;
  }

  protected fun getLayoutResId(): Int {
    return R.layout.activity_crop
  }

  private fun readIntentExtras() {
    if (intent.hasExtra("imageList")) {
      imageList = intent.getSerializableExtra("imageList") as ArrayList<FinalImageModel>
    }
    if (intent.hasExtra("height")) {
      cropHeight = intent.getIntExtra("height", 0)
    }
    if (intent.hasExtra("width")) {
      cropWidth = intent.getIntExtra("width", 0)
    }

    // finish() does not stop this method, so init checks for an empty list again before using it.
    if (imageList.isEmpty()) {
      finish()
    }
  }

  override fun getLayoutId(): Int? {
    return getLayoutResId()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    init()
  }

  private fun saveCroppedImage() {
    if (isCropping) {
      return
    }
    isCropping = true

    val cropView = findViewById<ImageCropView>(R.id.cropView)
    val croppedBitmap = cropView.getCroppedImage(cropWidth, cropHeight)
    val imagePath = MediaUtils.saveCropBitmap(this@CropActivity, croppedBitmap)
    imageList[imageIndex].path = imagePath
    // With three images, Done on index 0 and then index 1 moves the title to 2/3 and then 3/3.
    // Done on index 2 returns the list.
    if (imageIndex == imageList.size - 1) {
      finishWithImages(imageList)
    } else {
      imageIndex++
      updateTitle(imageIndex, imageList.size)
      loadCurrentImage()
      isCropping = false
    }
  }

  private fun rotateBitmap(bitmap: Bitmap?): Bitmap? {
    var result = bitmap
    if (bitmap != null) {
      val matrix = Matrix()
      // The rotation is about the bitmap's centre, and createBitmap with this matrix gives a
      // bitmap whose width and height are swapped.
      matrix.setRotate(90f, bitmap.width.toFloat() / 2, bitmap.height.toFloat() / 2)
      try {
        val rotatedBitmap =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The source is recycled only when createBitmap returned a different bitmap. If it
        // returned the same one, or memory ran out, the unrotated bitmap is set back on the view.
        if (rotatedBitmap != bitmap) {
          bitmap.recycle()
          result = rotatedBitmap
        }

      } catch (e: OutOfMemoryError) {
        // keep the original bitmap when there is not enough memory
      }
    }
    return result
  }

  private fun setClickListeners() {
    findViewById<AppCompatTextView>(R.id.tvDone).setOnClickListener(this)
    findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
    findViewById<AppCompatImageView>(R.id.ivRotate).setOnClickListener(this)

  }

  private fun init() {
    readIntentExtras()
    if (imageList.isEmpty()) {
      return
    }
    updateTitle(imageIndex, imageList.size)
    setClickListeners()
    loadCurrentImage()
  }

  @SuppressLint("SetTextI18n")
  private fun updateTitle(pos: Int, size: Int) {
    findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = "${pos + 1}/${size}"
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.ivBack -> onBackPressed()
      R.id.tvDone -> saveCroppedImage()
      R.id.ivRotate -> {
        val cropView = findViewById<ImageCropView>(R.id.cropView)
        val bitmap = cropView.viewBitmap
        cropView.setImageBitmap(rotateBitmap(bitmap))
      }
    }
  }

  private fun finishWithImages(imageList: ArrayList<FinalImageModel>) {
    // The intent that started this activity carries the result, so any other extras it held also
    // go back to the caller.
    intent.putExtra("imageList", imageList)
    intent.putExtra("actionDone", true)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  private fun loadCurrentImage() {
    val imagePath = imageList[imageIndex].path
    // only the part before the separator is the file path
    val bitmap = MediaUtils.decodeResizedBitmap(imagePath.split("&#@_\$%#")[0])
    val blurred = FastBlur.blurCropBitmap(this, bitmap, cropWidth, cropHeight)

    var cropView = findViewById<ImageCropView>(R.id.cropView)
    cropView.setCropSize(cropWidth, cropHeight)
    cropView.setImageBitmap(blurred)
  }
}
