/*
 * Audio category that Gson parses from JSON and that Android components can pass as a Parcelable.
 * Gson fills audios, id and categoryName by their JSON keys. The parcel writes id and then
 * categoryName, and the Parcel constructor reads them in that same order, so both sides must
 * change together.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllAudioListModel() : Parcelable {
    @SerializedName("audios")
    @Expose
    var audios: ArrayList<GetAudioModel> =ArrayList()

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("categoryName")
    @Expose
    var categoryName: String?=null

    // Only id and categoryName are parcelled; audios are not restored.
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        categoryName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(categoryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllAudioListModel> {
        override fun createFromParcel(parcel: Parcel): AllAudioListModel {
            return AllAudioListModel(parcel)
        }

        override fun newArray(size: Int): Array<AllAudioListModel?> {
            return arrayOfNulls(size)
        }
    }
}
