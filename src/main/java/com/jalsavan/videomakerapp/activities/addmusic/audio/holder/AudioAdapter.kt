/*
 * Shows audio items in a RecyclerView and turns each row's user actions into Rx streams. The four
 * PublishSubjects are created once per adapter and handed to every view holder on bind, so all
 * rows push into the same subjects, with each event tagged by the bound position and its model.
 * Callers subscribe through the exposed Observables, and setAudioList swaps the backing list and
 * rebinds the rows. The isLocal flag is passed unchanged to every bind.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audio.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AudioAdapter(
    private val context: Context,
    private var audioList: ArrayList<GetAudioModel>,
    private val isLocal : Boolean
) : RecyclerView.Adapter<AudioViewHolder>() {

    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches, so taps made
     * before subscription are lost.
     */
    private val playPauseClicks = PublishSubject.create<Pair<Int, GetAudioModel>>()
    private val rangeChanges = PublishSubject.create<Pair<Int, GetAudioModel>>()
    private val useClicks = PublishSubject.create<Pair<Int, GetAudioModel>>()
    private val downloadClicks = PublishSubject.create<Pair<Int, GetAudioModel>>()
    /**
     * These are typed as Observable so outside code can subscribe but cannot emit into the
     * subjects.
     */
    val downloadItemClick: Observable<Pair<Int, GetAudioModel>>
        get() = downloadClicks

    val useItemClick: Observable<Pair<Int, GetAudioModel>>
        get() = useClicks
    val mAudioList: ArrayList<GetAudioModel>
        get() = audioList

    override fun getItemCount(): Int {
        return audioList.size
    }

    fun getPlayPauseClicks(): Observable<Pair<Int, GetAudioModel>> {
        return playPauseClicks
    }

    fun getRangeChanges(): Observable<Pair<Int, GetAudioModel>> {
        return rangeChanges
    }

    override fun onBindViewHolder(
        holder: AudioViewHolder,
        position: Int
    ) {

        val audio = audioList[position]
        // The position passed here is the one from this bind, so any event the holder emits
        // carries it.
        holder.bind(audio, isLocal, position, playPauseClicks, rangeChanges, useClicks, downloadClicks)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
        return AudioViewHolder(context, root)
    }

    fun setAudioList(audios: ArrayList<GetAudioModel>) {
        // The caller's list reference is kept rather than copied, so later edits to it appear on
        // the next bind; notifyDataSetChanged rebinds every visible row.
        this.audioList = audios
        notifyDataSetChanged()

    }
}
