/*
 * Gson fills this paged payload: one ThemeListModel object under themeList, plus page, totalCount
 * and totalPage counters that stay 0 when absent.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ThemeByCategoryDataModel {

    @SerializedName("themeList")
    @Expose
    var themeListModel: ThemeListModel? = null

    @SerializedName("page")
    @Expose
    var page = 0

    @SerializedName("totalCount")
    @Expose
    var totalCount = 0

    @SerializedName("totalPage")
    @Expose
    var totalPage = 0

}
