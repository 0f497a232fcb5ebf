/*
 * Single audio track. Gson fills the server fields, and the rest hold playback, download and
 * trimming state. Only id, audioName, audioUrl, createdBy and audioPath survive parcelling. They
 * are written and read in that order, and every other field returns to its default after a
 * round-trip.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetAudioModel() : Parcelable {

    @SerializedName("_id")
    @Expose
    var id: String?=""
    @SerializedName("audioName")
    @Expose
    var audioName: String?=""
    @SerializedName("audioUrl")
    @Expose
    var audioUrl: String?=""
    /**
     * Mapped from the JSON key iL. Unlike its neighbours it has no Expose annotation, so a Gson
     * built to require Expose would skip it.
     */
    @SerializedName("iL")
    var isLocked: Boolean = false

    @SerializedName("createdBy")
    @Expose
    var createdBy: String?=null

    /**
     * Fields from here down carry no SerializedName, so Gson would match them only by their own
     * field names.
     */
    var isSelected: Boolean=false
    var durationTime: String?=null
    var time: Long=0
    var isDownloading:Boolean=false
    var isDownloaded:Boolean=false
    var audioPath: String?=""
    var duration: Long = 0
    var audioPlayPause: Boolean=false

    var startPos: Long = 0
    var stopPos: Long = 0

    var select: Boolean = false
    var selectedMax: Int = 0
    var selectedMin: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        audioName = parcel.readString()
        audioUrl = parcel.readString()
        createdBy = parcel.readString()
        audioPath = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(audioName)
        parcel.writeString(audioUrl)
        parcel.writeString(createdBy)
        parcel.writeString(audioPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetAudioModel> {
        override fun createFromParcel(parcel: Parcel): GetAudioModel {
            return GetAudioModel(parcel)
        }

        override fun newArray(size: Int): Array<GetAudioModel?> {
            return arrayOfNulls(size)
        }
    }
}
