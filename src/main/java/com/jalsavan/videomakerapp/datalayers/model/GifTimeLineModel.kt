package com.jalsavan.videomakerapp.datalayers.model

import android.graphics.Bitmap

import java.io.Serializable

/**
 * Both times default to 0. Nothing here enforces startTime <= endTime. The bitmap is not
 * serialized.
 */
class GifTimeLineModel(var startTime: Long = 0,
                       var endTime: Long=0,
                       @Transient var bitmap: Bitmap? = null):Serializable {

}
