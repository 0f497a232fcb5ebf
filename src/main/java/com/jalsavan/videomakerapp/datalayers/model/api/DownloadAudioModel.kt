package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The file URL of an audio track that the server resolved from its id.
 */
class DownloadAudioModel {

    @SerializedName("url")
    @Expose
    var url: String = ""
}
