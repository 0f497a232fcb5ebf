/*
 * Gson maps one group of themes: id comes from the _id key, name, banner and cover are nullable
 * strings, and the themes array fills themeModels, which starts empty.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ThemeListModel {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("banner")
    @Expose
    var banner: String? = null

    @SerializedName("cover")
    @Expose
    var cover: String? = null

    @SerializedName("themes")
    @Expose
    var themeModels: ArrayList<ThemeModel> = ArrayList()

}
