/*
 * Reply envelope of message, isError and a nullable VersionDataModel, mapped by Gson through
 * @SerializedName alone.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.SerializedName

class VersionResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("isError")
    var isError = false

    @SerializedName("data")
    var data: VersionDataModel? = null

}
