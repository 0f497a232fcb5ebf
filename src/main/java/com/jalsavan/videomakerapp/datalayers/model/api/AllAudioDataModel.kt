/*
 * Gson payload holding the audio categories; audioList stays null when the JSON omits it.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllAudioDataModel {
    @SerializedName("audioList")
    @Expose
    var audioList: ArrayList<AllAudioListModel>? = null
}
