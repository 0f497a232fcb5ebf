/*
 * Extends VideoView so that each call to start or pause through this view also notifies an
 * optional listener, after the underlying player call has been made.
 */
package com.jalsavan.videomakerapp.utils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class VideoPlayView(context: Context?, attrs: AttributeSet?) : VideoView(context, attrs) {

    interface PlayPauseListener {
        fun onVideoPlay()
        fun onVideoPause()
    }

    /**
     * Can be assigned directly or through setOnPlayPauseListener; when it is null, play and pause
     * happen without any notification.
     */
    var listener: PlayPauseListener? = null
    fun setOnPlayPauseListener(listener: PlayPauseListener?) {
        this.listener = listener
    }

    override fun start() {
        super.start()
        listener?.onVideoPlay()
    }


    override fun pause() {
        super.pause()
        listener?.onVideoPause()
    }

}
