/*
 * Gson fills latestVersion and the asset string list; both keep their initial 0 and empty list
 * when the keys are absent.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OverlayModel {

    @SerializedName("latestVersion")
    @Expose
    var latestVersion = 0

    @SerializedName("asset")
    @Expose
    var asset: List<String> = ArrayList()

}
