/*
 * Reply envelope with message and an isError flag; its data maps to Data, which declares no
 * fields, so none of that object's contents is kept.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegisterFcmTokenResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("isError")
    @Expose
    var isError = false

    @SerializedName("data")
    @Expose
    var data: Data? = null

    inner class Data

}
