/*
 * Reply envelope of message, isError and data that Gson fills; isError stays false and data null
 * when the JSON omits those keys.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferEarnThemeResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("isError")
    @Expose
    var isError = false

    @SerializedName("data")
    @Expose
    var data: ReferEarnThemeDataModel? = null

}
