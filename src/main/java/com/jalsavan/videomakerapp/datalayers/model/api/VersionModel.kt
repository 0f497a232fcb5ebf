/*
 * Holds version details that Gson reads from JSON and that Android can pass between components as
 * a Parcelable. The Parcel constructor and writeToParcel must handle the six fields in the same
 * order and with the same types, because a Parcel is read back sequentially with no field names.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VersionModel() : Parcelable {
    @SerializedName("version")
    var version: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("shouldShow")
    var isShouldShow = false

    @SerializedName("forceUpdate")
    var isForceUpdate = false

    @SerializedName("versionCode")
    var versionCode = 0

    constructor(parcel: Parcel) : this() {
        version = parcel.readString()
        description = parcel.readString()
        createdAt = parcel.readString()
        // Booleans travel as one byte each: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isShouldShow = parcel.readByte() != 0.toByte()
        isForceUpdate = parcel.readByte() != 0.toByte()
        versionCode = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(description)
        parcel.writeString(createdAt)
        parcel.writeByte(if (isShouldShow) 1 else 0)
        parcel.writeByte(if (isForceUpdate) 1 else 0)
        parcel.writeInt(versionCode)
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VersionModel> {
        override fun createFromParcel(parcel: Parcel): VersionModel {
            return VersionModel(parcel)
        }

        override fun newArray(size: Int): Array<VersionModel?> {
            return arrayOfNulls(size)
        }
    }

}
