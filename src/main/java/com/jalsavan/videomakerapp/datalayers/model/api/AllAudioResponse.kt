/*
 * Top-level envelope of the audio-list response: an error flag, a message and the nullable data
 * payload.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllAudioResponse {
    @SerializedName("isError")
    @Expose
    var isError: Boolean =false

    @SerializedName("message")
    @Expose
    var message: String=""

    @SerializedName("data")
    @Expose
    var data: AllAudioDataModel? = null
}
