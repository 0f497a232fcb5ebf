/*
 * Envelope for the download-completed response; data is untyped, so Gson fills it with generic
 * maps, lists or primitives.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DownloadCompletedResponse {
    @SerializedName("isError")
    @Expose
    var isError: Boolean =false

    @SerializedName("message")
    @Expose
    var message: String=""

    @SerializedName("data")
    @Expose
    var data: Any? = null
}
