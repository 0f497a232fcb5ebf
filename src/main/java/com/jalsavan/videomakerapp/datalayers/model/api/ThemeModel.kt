/*
 * One theme entry Gson fills from JSON, with id taken from _id; cover is the only non-nullable
 * property, and downloadCount stays null when the key is absent.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.SerializedName

class ThemeModel {
    @SerializedName("theme")
    var theme: String? = null

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("backPath")
    var backPath: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("cover")
    var cover: String = ""

    @SerializedName("downloadCount")
    var downloadCount: Int? = null

}
