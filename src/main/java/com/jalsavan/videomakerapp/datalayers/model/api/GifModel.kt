/*
 * Gson maps a JSON object onto this holder: latestVersion starts at 0 and asset as an empty list
 * until overwritten.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GifModel {

    @SerializedName("latestVersion")
    @Expose
    var latestVersion = 0

    @SerializedName("asset")
    @Expose
    var asset: List<String> = ArrayList()

}
