/*
 * Reply envelope whose data, when present, is a RegisterUserData carrying the token; isError
 * defaults to false and message to null.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegisterUserResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("isError")
    @Expose
    var isError = false

    @SerializedName("data")
    @Expose
    var data: RegisterUserData? = null

}
