/*
 * Reply envelope for a lookup by id: message, an isError flag defaulting to false, and a nullable
 * ThemeByIdDataModel under data.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ThemeByIdResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("isError")
    @Expose
    var isError: Boolean = false

    @SerializedName("data")
    @Expose
    var data: ThemeByIdDataModel? = null
}
