/*
 * Top-level envelope of the audio download response: an error flag, an optional message and a
 * nullable payload.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DownloadAudioResponse {

    @SerializedName("isError")
    @Expose
    var isError: Boolean = false

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: DownloadAudioModel? = null
}
