/*
 * Holds one theme's settings, lock flags, sticker and image lists and optional audio. Gson decodes
 * it from JSON using the short serialized names, and it passes between Android components as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them: the ids and name, the size, the transition type, five flag bytes, the audio model, then
 * stickers and images. Adding or reordering a field means changing both places together.
 */
package com.jalsavan.videomakerapp.datalayers.model.theme

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.xiaopo.flying.sticker.models.ThemeStickerModel

import java.util.ArrayList

class Theme : Parcelable {
    @SerializedName("thI")
    var themeId = 0
    @SerializedName("ctI")
    var categoryId = 0
    @SerializedName("tN")
    var themeName: String? = null
    @SerializedName("w")
    var width = 0
    @SerializedName("h")
    var height = 0
    @SerializedName("tnT")
    var transitionType: String? = null
    @SerializedName("iTL")
    var isTransitionLocked = false
    @SerializedName("hTS")
    var isHasTextSlide = false
    @SerializedName("iTSL")
    var isTextSlideLocked = false
    @SerializedName("iIL")
    var isImagesLocked = false
    @SerializedName("iGL")
    var isGifLocked = false
    @SerializedName("s")
    var stickers: ArrayList<ThemeStickerModel>? = ArrayList()
    @SerializedName("i")
    var images: ArrayList<ImageModel>? = ArrayList()
    @SerializedName("a")
    var audioModel: GetAudioModel? = null

    /**
     * Builds a theme in code from an id alone, so every other field keeps its default: categoryId,
     * width and height start at 0, and the name, transition type and audio are null.
     */
    constructor(id: Int) {
        themeId = id
        stickers = ArrayList<ThemeStickerModel>()
        images = ArrayList<ImageModel>()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(themeId)
        dest.writeInt(categoryId)
        dest.writeString(themeName)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(transitionType)
        // Parcel has no boolean write, so each flag goes out as one byte, 1 for true and 0 for
        // false, and the reader treats any nonzero byte as true.
        dest.writeByte(if (isTransitionLocked) 1 else 0.toByte())
        dest.writeByte(if (isHasTextSlide) 1 else 0.toByte())
        dest.writeByte(if (isTextSlideLocked) 1 else 0.toByte())
        dest.writeByte(if (isImagesLocked) 1 else 0.toByte())
        dest.writeByte(if (isGifLocked) 1 else 0.toByte())
        dest.writeParcelable(audioModel, flags)
        // A null list is written as a -1 length, which createTypedArrayList on the read side turns
        // back into null rather than an empty list.
        dest.writeTypedList(stickers)
        dest.writeTypedList(images)
    }

    companion object CREATOR : Parcelable.Creator<Theme> {
        override fun createFromParcel(parcel: Parcel): Theme {
            return Theme(parcel)
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }

    protected constructor(`in`: Parcel) {
        stickers = ArrayList<ThemeStickerModel>()
        images = ArrayList<ImageModel>()

        themeId = `in`.readInt()
        categoryId = `in`.readInt()
        themeName = `in`.readString()
        width = `in`.readInt()
        height = `in`.readInt()
        transitionType = `in`.readString()
        isTransitionLocked = `in`.readByte() != 0.toByte()
        isHasTextSlide = `in`.readByte() != 0.toByte()
        isTextSlideLocked = `in`.readByte() != 0.toByte()
        isImagesLocked = `in`.readByte() != 0.toByte()
        isGifLocked = `in`.readByte() != 0.toByte()
        audioModel = `in`.readParcelable(GetAudioModel::class.java.classLoader)
        stickers = `in`.createTypedArrayList(ThemeStickerModel.CREATOR)
        images = `in`.createTypedArrayList(ImageModel.CREATOR)
    }
}
