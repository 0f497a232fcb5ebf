/*
 * Gson payload of the category response: feature flags, a base URL, the category list and four
 * asset groups. The asset groups default to empty objects, so they are non-null unless the JSON
 * sets them to null.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.SerializedName

class CategoryDataModel {
    @SerializedName("removeWaterMark")
    var removeWaterMark: Boolean=false
    @SerializedName("baseUrl")
    var baseUrl: String?=null

    @SerializedName("showMoreApps")
    var showMoreApps: Boolean = false
    @SerializedName("categoryList")
    var categoryList: ArrayList<CategoryModel>?=null

    @SerializedName("gif")
    var gif: GifModel =GifModel()

    @SerializedName("frame")
    var frame: FrameModel =FrameModel()

    @SerializedName("overlay")
    var overlay: OverlayModel =OverlayModel()

    @SerializedName("sticker")
    var sticker: StickerModel =StickerModel()
}
