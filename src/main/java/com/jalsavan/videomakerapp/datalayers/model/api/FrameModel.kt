/*
 * Frame asset group: a version number defaulting to 0 and a list of asset strings that starts
 * empty.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FrameModel{
    @SerializedName("latestVersion")
    @Expose
    var latestVersion: Int =0

    @SerializedName("asset")
    @Expose
    var asset: List<String> =ArrayList()
}
