/*
 * Top-level envelope of the category response, wrapping CategoryDataModel with an error flag and a
 * message.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.SerializedName

class CategoryResponse {
    @SerializedName("message")
    var message: String? =null

    @SerializedName("isError")
    var isError: Boolean =false

    @SerializedName("data")
    var data: CategoryDataModel? =null
}
