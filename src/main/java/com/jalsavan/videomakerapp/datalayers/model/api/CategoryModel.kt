/*
 * Category entry that Gson parses from JSON and that Android components can pass as a Parcelable.
 * writeToParcel writes id, name, banner and cover, and the Parcel constructor reads them back in
 * that same order. Any change to one side must be mirrored in the other, or the fields come back
 * shifted.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryModel() : Parcelable {
    @SerializedName("_id")
    @Expose
    var id: String?=null

    @SerializedName("name")
    @Expose
    var name: String?=null

    @SerializedName("banner")
    var banner: String?=null

    @SerializedName("cover")
    var cover:String?=null

    /**
     * Selection state with no JSON key that is not parcelled, so it is false again after
     * unparcelling.
     */
    var isSelected: Boolean=false
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        banner = parcel.readString()
        cover = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(banner)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
