package com.jalsavan.videomakerapp.activities.slideshowmaker.view

import android.view.View
import android.view.ViewTreeObserver
import app.media.util.ThemeUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.createchance.imageeditor.IEManager
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.xiaopo.flying.sticker.StickerImageView

class SlideShowPresenter
{

    // Does setup first, then posts the UI step to the activity's UI thread.
    inner class PresenterInitRunnable(val isPreview: Boolean) : Runnable
    {

        override fun run()
        {
            // Skips all work if the activity is already finishing.
            if (getSlideShowModel().activity.isFinishing)
            {
                return
            }
            if (!IEManager.getInstance().v())
            {
                onPrepareEditor()
            }
            onRefreshStickers()
            try
            {
                // If posting throws, the trace is printed and the UI step never runs.
                getSlideShowModel().activity.runOnUiThread(PresenterUiRunnable(this))
            }
            catch (ex: Exception)
            {
                ex.printStackTrace()
            }
        }
    }

    inner class PresenterUiRunnable(val initRunnable: PresenterInitRunnable) : Runnable
    {
        override fun run()
        {
            // The playback clock starts at zero on every run.
            setCurrentMillis2(0)
            if (initRunnable.isPreview)
            {
                onStartProgressTimer()
                if (getMediaPlayer() != null && isAudioMuted().not() && !isSaving)
                {
                    onMediaCompleted()
                }
            }
            getView().setDuration(getSlideShowModel().activity.getString(R.string.default_time))
            // Outside preview, playback is left paused.
            if (!initRunnable.isPreview)
            {
                onPreviewPaused()
            }
        }
    }

    private class EmptyClickListener : View.OnClickListener
    {

        companion object
        {
            // One shared instance, since the listener does nothing and holds no state.
            val EMPTY_LISTENER = EmptyClickListener()
        }

        override fun onClick(v: View)
        {
        }

    }

    internal inner class StickerLayoutListener(val view: StickerImageView, val model: ImageModel, val shouldRestore: Boolean, val position: Int, val locked: Boolean) : ViewTreeObserver.OnGlobalLayoutListener
    {

        private inner class StickerRestoreRunnable : Runnable
        {
            override fun run()
            {
                onPreviewViewReady(model, view, position, locked)
            }
        }

        override fun onGlobalLayout()
        {
            // Removed first so it runs once; the requestLayout below would otherwise trigger it
            // again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            ThemeUtils.helper.applyModelToSticker(getSlideShowModel().activity, view, model)
            view.deselectSticker()
            view.setLocked(true)
            view.setConstrained(true)
            view.requestLayout()
            if (shouldRestore)
            {
                // Restoring needs a laid-out view; otherwise it is retried from the view's message
                // queue.
                if (view.isLaidOut)
                {
                    onPreviewViewReady(model, view, position, locked)
                }
                else
                {
                    // Wait until the sticker view has been laid out
                    view.post(StickerRestoreRunnable())
                }
            }
        }
    }
}
