/*
 * Binds one row of an audio list to a GetAudioModel and turns taps into events on PublishSubjects
 * supplied by the caller, each carrying the adapter position and the model. Rows that are neither
 * local nor downloaded show only the download control and optional progress. Other rows show the
 * trim seek bar, duration, play/pause icon and Use button. Taps change the model itself
 * (selection, start and stop positions) before emitting, so subscribers see the new values.
 * Companion fields are shared by every holder, so the expanded seek bar row, the play flag and the
 * download indicator are single values across the whole list.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audio.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.util.Logger
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.jalsavan.videomakerapp.utils.view.circularprogress.CircularProgressIndicator
import com.jalsavan.videomakerapp.utils.view.rangeseekbar.CrystalRangeSeekbar
import com.jalsavan.videomakerapp.utils.view.rangeseekbar.OnRangeSeekbarFinalValueListener
import io.reactivex.subjects.PublishSubject

/**
 * Holds no per-row state of its own; everything shown comes from the model passed to bind or from
 * the shared companion fields.
 */
class AudioViewHolder(val context: Context, val rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    /**
     * Every view property and listener is set again on each call, because a recycled holder still
     * carries the previous row's visibility, text and click handlers.
     */
    fun bind(
        getAudioModel: GetAudioModel,
        isLocal: Boolean,
        position: Int,
        clickOfPlayPause: PublishSubject<Pair<Int, GetAudioModel>>,
        clickOfSbPosition: PublishSubject<Pair<Int, GetAudioModel>>,
        clickOfUse: PublishSubject<Pair<Int, GetAudioModel>>,
        clickOfDownload: PublishSubject<Pair<Int, GetAudioModel>>
    ) {

        rootView.findViewById<AppCompatTextView>(R.id.tvAudioName).text =
            getAudioModel.audioName

        // A remote track that is not yet on the device can only be downloaded, so the Use button,
        // seek bar and mute icon are hidden here.
        if (!isLocal && !getAudioModel.isDownloaded) {
            rootView.findViewById<AppCompatTextView>(R.id.tvUse).visibility =
                View.INVISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.ivDownload).visibility =
                View.VISIBLE

            // Blanked so a recycled view does not show the duration of the row it held before.
            rootView.findViewById<AppCompatTextView>(R.id.tvDuration).text = ""
            rootView.findViewById<AppCompatTextView>(R.id.tvAudioName).text =
                getAudioModel.audioName

            rootView.findViewById<RelativeLayout>(R.id.rlSb).visibility =
                View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tvUse).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.drawable_border
                )

            rootView.findViewById<AppCompatImageView>(R.id.ivMuteUnMute).visibility =
                View.GONE

            // The progress ring appears only while the model reports a download in progress; its
            // range is set to 0–100 here, but no progress value is set in this method.
            if (getAudioModel.isDownloading) {
                rootView.findViewById<CircularProgressIndicator>(R.id.pbPercent).visibility =
                    View.VISIBLE
                rootView.findViewById<CircularProgressIndicator>(R.id.pbPercent)
                    .setProgressRange(0, 100)
            } else {
                rootView.findViewById<CircularProgressIndicator>(R.id.pbPercent).visibility =
                    View.GONE
            }
            // A tap anywhere on the row is forwarded to the download icon through callOnClick, so
            // it runs the same ivDownload listener set at the end of bind and emits
            // clickOfDownload.
            rootView.findViewById<RelativeLayout>(R.id.rlAudio).setOnClickListener {
                if (!getAudioModel.isDownloaded) {
                    rootView.findViewById<AppCompatImageView>(R.id.ivDownload).callOnClick()
                }
            }
        } else {
            // Local or already downloaded tracks get the full player controls.
            rootView.findViewById<AppCompatImageView>(R.id.ivDownload).visibility =
                View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tvUse).visibility =
                View.VISIBLE


            // Detaches any listener left from an earlier bind so a recycled radio button does not
            // report changes for the old model.
            rootView.findViewById<AppCompatRadioButton>(R.id.rbSelect)
                .setOnCheckedChangeListener(null)

            rootView.findViewById<AppCompatTextView>(R.id.tvAudioName).text =
                getAudioModel.audioName

            Logger.log("s min",""+getAudioModel.selectedMin)
            Logger.log("s max",""+getAudioModel.selectedMax)
            Logger.log("start pos",""+getAudioModel.startPos)
            Logger.log("stop pos",""+getAudioModel.stopPos)
            // The seek bar is filled from the model: selectedMin and selectedMax as its bounds, an
            // absolute maximum of 10000, and startPos and stopPos as the two thumbs and the
            // current value.
            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange).setMinValue(
                getAudioModel.selectedMin.toFloat()
            )
            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange).setMaxValue(
                getAudioModel.selectedMax.toFloat()
            )
            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange)
                .setAbsoluteMaxValue(10000F)
            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange)
                .setStartValue(getAudioModel.startPos.toFloat())
            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange)
                .setEndValue(getAudioModel.stopPos.toFloat())

            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange)
                .setCurrentValue(getAudioModel.stopPos.toFloat())

            rootView.findViewById<AppCompatTextView>(R.id.tvUse).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.drawable_gradient_bg_curve
                )

            // The row's seek bar is recorded in the shared seekbarLayout so a later tap on another
            // row can collapse it.
            if (getAudioModel.isSelected) {
                rootView.findViewById<RelativeLayout>(R.id.rlSb).visibility =
                    View.VISIBLE
                seekbarLayout = rootView.findViewById(R.id.rlSb)
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rlSb).visibility =
                    View.GONE
            }

            // TextUtils.isEmpty is true for both null and "", so either case shows a blank
            // duration.
            if (!TextUtils.isEmpty(getAudioModel.durationTime)) {
                rootView.findViewById<AppCompatTextView>(R.id.tvDuration).text =
                    getAudioModel.durationTime
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tvDuration).text = ""
            }

            // The initial icon follows the model's audioPlayPause flag, but taps below toggle the
            // shared isPlaying flag instead, so the two can differ after a tap.
            if (getAudioModel.audioPlayPause) {
                rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_pause_small
                        )
                    )
            } else {
                rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_play_small
                        )
                    )
            }

            rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                .setOnClickListener {

                    // Both branches emit the same event; only the shared flag and the icon differ.
                    // Example: with isPlaying false a tap sets it true, emits, and shows the pause
                    // icon; the next tap reverses this.
                    if (!isPlaying) {
                        isPlaying = true
                        clickOfPlayPause.onNext(Pair(position, getAudioModel))
                        rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_pause_small
                                )
                            )
                    } else {
                        isPlaying = false
                        clickOfPlayPause.onNext(Pair(position, getAudioModel))
                        rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_play_small
                                )
                            )
                    }
                }

            rootView.findViewById<CrystalRangeSeekbar>(R.id.sbRange)
                .setOnRangeSeekbarFinalValueListener(object : OnRangeSeekbarFinalValueListener {
                    override fun onFinalValue(minValue: Number?, maxValue: Number?) {
                        // The !! operators throw a NullPointerException if the seek bar reports a
                        // null value.
                        getAudioModel.startPos = minValue?.toLong()!!
                        getAudioModel.stopPos = maxValue?.toLong()!!
                        // The event is emitted before the equality check, so a zero-length range
                        // still reaches subscribers, and the toast only warns.
                        clickOfSbPosition.onNext(Pair(position, getAudioModel))

                        // Example: thumbs released at 3000 and 3000 give equal longs and show the
                        // start_end_same message.
                        if (minValue.toLong() == maxValue!!.toLong()) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.start_end_same),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // After a range change the icon is forced to pause and the shared flag to
                        // playing, whatever the state was before.
                        isPlaying = true
                        rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_pause_small
                                )
                            )
                    }
                })

            // A row tap acts only when the row is not yet selected. It marks the row selected,
            // resets the range to 0 through the full duration, emits a play/pause event, and shows
            // this row's seek bar.
            rootView.findViewById<RelativeLayout>(R.id.rlAudio)
                .setOnClickListener {
                    if (!getAudioModel.isSelected) {
                        getAudioModel.isSelected = true
                        isPlaying = true
                        getAudioModel.startPos = 0
                        getAudioModel.stopPos = getAudioModel.duration
                        isPlaying = true
                        clickOfPlayPause.onNext(Pair(position, getAudioModel))
                        rootView.findViewById<AppCompatImageView>(R.id.icPlayMusic)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_pause_small
                                )
                            )
                        rootView.findViewById<RelativeLayout>(R.id.rlSb).visibility =
                            View.VISIBLE
                        // Collapses the seek bar of the row expanded earlier, so after a row tap
                        // only one seek bar is left showing.
                        if (seekbarLayout != null) {
                            seekbarLayout!!.visibility = View.GONE
                        }
                        seekbarLayout = rootView.findViewById(R.id.rlSb)
                    }
                }

            // Use forwards the current model, including any start and stop positions changed on
            // the seek bar.
            rootView.findViewById<AppCompatTextView>(R.id.tvUse)
                .setOnClickListener {
                    clickOfUse.onNext(Pair(position, getAudioModel))
                }
        }

        // This listener is set in both branches, even though the local branch hides the icon.
        rootView.findViewById<AppCompatImageView>(R.id.ivDownload).setOnClickListener {

            // The shared indicator is taken only when no download is running, so while one is in
            // progress it keeps pointing at that row's ring; the event is emitted in either case.
            if (!MusicPlayerPresenter.isDownloading()) {
                progressIndicator =
                    rootView.findViewById(R.id.pbPercent)
            }

            clickOfDownload.onNext(Pair(position, getAudioModel))
        }

    }

    // State shared by all holders: the expanded seek bar row, the indicator of the pending download and the play state.
    companion object {
        /**
         * The rlSb view of the row expanded last, or null before any row has been expanded.
         */
        var seekbarLayout: View? = null
        var progressIndicator: CircularProgressIndicator? = null
        /**
         * One flag for the whole list, not per row; each holder's play/pause tap reads and flips
         * it.
         */
        var isPlaying = false
    }
}
