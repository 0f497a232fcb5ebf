/*
 * Holds the token Gson reads from the data object, or null if absent.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegisterUserData {
    @SerializedName("token")
    @Expose
    var token: String? = null

}
