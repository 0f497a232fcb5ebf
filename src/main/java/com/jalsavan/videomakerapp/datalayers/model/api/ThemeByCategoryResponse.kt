/*
 * Reply envelope for a category query: Gson sets message, isError (false by default) and a
 * nullable ThemeByCategoryDataModel under data.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ThemeByCategoryResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("isError")
    @Expose
    var isError = false

    @SerializedName("data")
    @Expose
    var data: ThemeByCategoryDataModel? = null

}
