/*
 * Parcelable record that pairs an image path with its position and an optional decoded Bitmap. The
 * write order (path, position, bitmap) is mirrored by the private Parcel constructor that CREATOR
 * calls.
 */
package com.jalsavan.videomakerapp.datalayers.model.gallery;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class FinalImageModel implements Parcelable {

    private int position;
    private String path;
    private Bitmap imgBmp;

    public Bitmap getImgBmp() {
        return imgBmp;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public void setImgBmp(Bitmap imgBmp) {
        this.imgBmp = imgBmp;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(position);
        // The bitmap travels inside the parcel itself, so a large image makes a large parcel; a
        // null bitmap is written as null and read back as null.
        dest.writeParcelable(imgBmp, flags);
    }

    /**
     * Leaves the bitmap null until setImgBmp is called.
     */
    public FinalImageModel(String path, int position) {
        this.path = path;
        this.position = position;
    }

    private FinalImageModel(Parcel in) {
        path = in.readString();
        position = in.readInt();
        imgBmp = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<FinalImageModel> CREATOR = new Creator<FinalImageModel>() {
        @Override
        public FinalImageModel createFromParcel(Parcel in) {
            return new FinalImageModel(in);
        }

        @Override
        public FinalImageModel[] newArray(int size) {
            return new FinalImageModel[size];
        }
    };
}
