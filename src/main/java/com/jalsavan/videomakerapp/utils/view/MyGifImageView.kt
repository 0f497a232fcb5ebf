package com.jalsavan.videomakerapp.utils.view

import androidx.core.view.ViewCompat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class MyGifImageView : AppCompatImageView {
    private var sourceBitmap: Bitmap? = null
    private var viewContext: Context? = null
    var bitmapArr: Array<Bitmap?>? = null
    private var frameRect: Rect? = null
    var frameDuration = 125
    private var currentFrame = 0
    private var columns = 0
    private var rows = 0
    private var frameWidth = 0
    private var frameHeight = 0
    private var frameCount = 0
    val dotAmount = 10
    var dotPosition = 1
    private var lastFrameTime: Long = 0
    private var frameAnimation: AnimationDrawable? = null

    var animationDrawable: AnimationDrawable?
        get() {
            return frameAnimation
        }
        set(drawable) {

            if (ViewCompat.isLaidOut(this)) {

                frameRect = Rect(0, 0, width, height)
                frameAnimation = drawable
                invalidate()
            } else {

                post(Runnable {
                    frameRect = Rect(0, 0, width, height)
                    frameAnimation = drawable
                    invalidate()
                })
            }
        }

    internal var paint: Paint = Paint()

    private fun buildAnimation() {
        // obtain animation drawable
        val animation = AnimationDrawable()
        // Loops forever; each frame is shown for frameDuration ms.
        animation.isOneShot = false

        // add frames in animation one by one
        for (i in 0 until frameCount) {
            animation.addFrame(BitmapDrawable(viewContext!!.resources, bitmapArr?.get(i)), frameDuration)
        }

        // set drawable
        frameAnimation = animation
    }


    /**
     * Crop out bitmap tiles and make an array of bitmaps
     */
    private fun getArrayOfBitmaps() {
        // The source is rescaled before cutting. With width 300, rows 2 and columns 3, it becomes
        // 600×600 and each frame is 200×300.
        sourceBitmap =
            Bitmap.createScaledBitmap(sourceBitmap!!, width * rows, width * rows, false)

        // frame dimensions
        frameWidth = (sourceBitmap!!.width / columns)
        frameHeight = (sourceBitmap!!.height / rows)

        // set frame rect
        frameRect = Rect(0, 0, width, height)

        bitmapArr = arrayOfNulls(frameCount)

        // Tiles are taken row by row, left to right. With 3 columns, 2 rows and frameCount 5, the
        // last tile is skipped.
        var index = 0

        // scan tiles and add them into the bitmap array
        run loop@{
            (0 until rows).forEach { row ->
                (0 until columns).forEach { col ->
                    if (index < frameCount) {
                        // frame to crop
                        val frame = Rect(
                            frameWidth * col,
                            frameHeight * row,
                            frameWidth * (col + 1),
                            frameHeight * (row + 1)
                        )

                        // cropBitmap - single out bitmap frame from source tiled bitmap
                        // we will export these frames in android drawable animation
                        bitmapArr!![index] = Bitmap.createBitmap(
                            sourceBitmap!!, frame.left, frame.top,
                            frame.width(), frame.height()
                        )
                    } else {
                        // Leaves both loops at once, since the label is on the enclosing run
                        // block.
                        return@loop
                    }
                    index++
                }
            }
        }

        // build animation
        buildAnimation()

        // force redraw
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)



    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.save()
        canvas.concat(matrix)


        // animation drawable; nothing is drawn or restored until it is set
        val animation = frameAnimation ?: return

        // cycle through frames
        if (currentFrame >= animation.numberOfFrames) {
            currentFrame = 0
        }

        // current frame drawable
        val current = animation.getFrame(currentFrame)

        // Every frame is stretched to the view bounds held in frameRect.
        current.bounds = frameRect!!

        // draw
        current.draw(canvas)

        // calculate time elapsed for frame duration calculation
        val timeElapsed = if (lastFrameTime != 0L) System.currentTimeMillis() - lastFrameTime else 0

        // check if required time has elapsed
        if (lastFrameTime == 0L || timeElapsed >= frameDuration) {
            // update last time
            lastFrameTime = System.currentTimeMillis()

            // next frame
            currentFrame++

            // cycle through frames done, start over
            if (currentFrame >= animation.numberOfFrames) {
                currentFrame = 0
            }
        }

        // restore canvas
        canvas.restore()

        // force redraw
        invalidate()
    }

}
