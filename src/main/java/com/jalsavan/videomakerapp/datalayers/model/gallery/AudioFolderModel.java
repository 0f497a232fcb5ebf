/*
 * Parcelable holder for an audio folder: a name, an optional path, and the GetAudioModel songs
 * found in it. writeToParcel and the Parcel constructor must keep the same field order (name,
 * path, then song list), or values land in the wrong fields when CREATOR rebuilds the object.
 */
package com.jalsavan.videomakerapp.datalayers.model.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel;

import java.util.ArrayList;

public class AudioFolderModel implements Parcelable {

    private String folderName, folderPath;
    /**
     * Starts empty so a folder built from just a name can have songs added at once; the setter
     * swaps in the caller's list reference.
     */
    private ArrayList<GetAudioModel> lstOfSongs = new ArrayList<>();


    public AudioFolderModel(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public ArrayList<GetAudioModel> getLstOfSongs() {
        return lstOfSongs;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setLstOfSongs(ArrayList<GetAudioModel> lstOfSongs) {
        this.lstOfSongs = lstOfSongs;
    }

    public static final Creator<AudioFolderModel> CREATOR = new Creator<AudioFolderModel>() {
        @Override
        public AudioFolderModel createFromParcel(Parcel in) {
            return new AudioFolderModel(in);
        }

        @Override
        public AudioFolderModel[] newArray(int size) {
            return new AudioFolderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderName);
        dest.writeString(folderPath);
        dest.writeTypedList(lstOfSongs);
    }

    protected AudioFolderModel(Parcel in) {
        folderName = in.readString();
        folderPath = in.readString();
        // Rebuilds the list with GetAudioModel.CREATOR, so it reads back exactly what
        // writeTypedList wrote, one typed entry per song.
        lstOfSongs = in.createTypedArrayList(GetAudioModel.CREATOR);
    }
}
