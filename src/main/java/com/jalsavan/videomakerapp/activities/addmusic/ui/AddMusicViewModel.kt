/*
 * Holds the latest online audio response and the local audio folder list as LiveData. The post
 * methods set the value synchronously, which notifies active observers, and return the same
 * LiveData object that the getters expose.
 */
package com.jalsavan.videomakerapp.activities.addmusic.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.gallery.AudioFolderModel

class AddMusicViewModel : ViewModel() {

    private val audioResponse = MutableLiveData<AllAudioResponse>()
    private val localAudio = MutableLiveData<ArrayList<AudioFolderModel>>()

    /**
     * This exposes the mutable holder, so callers can also write the local list directly without
     * going through postLocalAudio.
     */
    fun getLocalAudioMutable(): MutableLiveData<ArrayList<AudioFolderModel>> = localAudio

    fun getAudioResponse(): LiveData<AllAudioResponse> {
        return audioResponse
    }

    fun getLocalAudio(): LiveData<ArrayList<AudioFolderModel>> {
        return localAudio
    }

    fun postAudioResponse(audioResponse: AllAudioResponse): LiveData<AllAudioResponse> {
        // LiveData.setValue must be called on the main thread.
        this.audioResponse.value = audioResponse
        return this.audioResponse
    }

    fun postLocalAudio(lstLocalAudio: ArrayList<AudioFolderModel>): LiveData<ArrayList<AudioFolderModel>> {
        this.localAudio.value = lstLocalAudio
        return this.localAudio
    }

}
