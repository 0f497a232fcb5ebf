/*
 * Wraps the themeList array of a Gson-parsed reply. The list starts empty and setThemeList
 * replaces it by storing the caller's reference, not a copy.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferEarnThemeDataModel {

    @SerializedName("themeList")
    @Expose
    var themeList = ArrayList<ThemeListModel>()
        private set

    fun setThemeList(lstThemeListModel: ArrayList<ThemeListModel>) {
        themeList = lstThemeListModel
    }

}
