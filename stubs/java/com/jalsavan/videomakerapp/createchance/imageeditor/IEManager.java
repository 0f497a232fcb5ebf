/*
 * Plain stand-in for the GL render engine (the vendored createchance image editor), which needs
 * OpenGL ES and native code that cannot run on the JVM. No GL here: it keeps the slides (bitmap,
 * duration, transition into the next slide), the current time and a play/pause clock on the main
 * looper; the attached IEPreviewView draws the slide of the current time with a Canvas.
 */
package com.jalsavan.videomakerapp.createchance.imageeditor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IEManager {

    public static final String TRANSITION_NONE = "none";
    public static final String TRANSITION_FADE = "fade";
    public static final String TRANSITION_SLIDE = "slide";
    public static final String TRANSITION_ZOOM = "zoom";

    /**
     * A slide's transition takes the last this many milliseconds of that slide.
     */
    public static final long TRANSITION_DURATION = 500;

    private static final long FRAME_INTERVAL = 40;
    private static final List<String> TRANSITION_TYPES = Arrays.asList(
            TRANSITION_NONE, TRANSITION_FADE, TRANSITION_SLIDE, TRANSITION_ZOOM);

    private static IEManager instance;

    /**
     * Called on the main thread.
     */
    public interface ProgressListener {
        /**
         * On every clock tick while playing.
         */
        void onProgress(long currentTime, long totalDuration);

        /**
         * When playing reaches the end; the clock then stops at the end.
         */
        void onCompleted();
    }

    private static class Slide {
        Bitmap bitmap;
        long duration;
        String transition = TRANSITION_NONE;

        Slide(Bitmap bitmap, long duration) {
            this.bitmap = bitmap;
            this.duration = duration;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Slide> slides = new ArrayList<>();
    private final Runnable tick = this::tick;
    private long currentTime;
    private long lastTickUptime;
    private boolean playing;
    private ProgressListener progressListener;
    private IEPreviewView previewView;

    public static synchronized IEManager getInstance() {
        if (instance == null) {
            instance = new IEManager();
        }
        return instance;
    }

    /**
     * Whether the engine is prepared, i.e. holds at least one slide.
     */
    public synchronized boolean isPrepared() {
        return !slides.isEmpty();
    }

    /**
     * The transition names the engine draws; any other name draws as a plain cut.
     */
    public List<String> getTransitionTypes() {
        return TRANSITION_TYPES;
    }

    public synchronized void addSlide(Bitmap bitmap, long duration) {
        slides.add(new Slide(bitmap, duration));
        refresh();
    }

    public synchronized int getSlideCount() {
        return slides.size();
    }

    public synchronized Bitmap getSlideBitmap(int index) {
        return slides.get(index).bitmap;
    }

    public synchronized void setSlideBitmap(int index, Bitmap bitmap) {
        slides.get(index).bitmap = bitmap;
        refresh();
    }

    public synchronized long getSlideDuration(int index) {
        return slides.get(index).duration;
    }

    public synchronized void setSlideDuration(int index, long duration) {
        slides.get(index).duration = duration;
        currentTime = Math.min(currentTime, getTotalDuration());
        refresh();
    }

    /**
     * The transition from slide index into the next one.
     */
    public synchronized String getTransition(int index) {
        return slides.get(index).transition;
    }

    public synchronized void setTransition(int index, String type) {
        slides.get(index).transition = type;
        refresh();
    }

    public synchronized long getSlideStartTime(int index) {
        long start = 0;
        for (int i = 0; i < index; i++) {
            start += slides.get(i).duration;
        }
        return start;
    }

    public synchronized long getTotalDuration() {
        return getSlideStartTime(slides.size());
    }

    /**
     * The slide shown at time; the last slide for the end time, -1 without slides.
     */
    public synchronized int getSlideIndexAt(long time) {
        long end = 0;
        for (int i = 0; i < slides.size(); i++) {
            end += slides.get(i).duration;
            if (time < end) {
                return i;
            }
        }
        return slides.size() - 1;
    }

    public synchronized long getCurrentTime() {
        return currentTime;
    }

    /**
     * Moves the clock without notifying the progress listener.
     */
    public synchronized void seekTo(long time) {
        currentTime = Math.max(0, Math.min(time, getTotalDuration()));
        refresh();
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Starts the clock; from the end it starts over from 0. Does nothing without slides.
     */
    public synchronized void play() {
        if (playing || slides.isEmpty()) {
            return;
        }
        if (currentTime >= getTotalDuration()) {
            currentTime = 0;
        }
        playing = true;
        lastTickUptime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, FRAME_INTERVAL);
    }

    public synchronized void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Stops the clock and drops the slides and the listener; isPrepared() is false again.
     */
    public synchronized void release() {
        pause();
        slides.clear();
        currentTime = 0;
        progressListener = null;
        refresh();
    }

    synchronized void setPreviewView(IEPreviewView previewView) {
        this.previewView = previewView;
    }

    synchronized IEPreviewView getPreviewView() {
        return previewView;
    }

    private void tick() {
        ProgressListener listener;
        long time;
        long total;
        boolean completed;
        synchronized (this) {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            total = getTotalDuration();
            currentTime = Math.min(total, currentTime + now - lastTickUptime);
            lastTickUptime = now;
            time = currentTime;
            completed = time >= total;
            if (completed) {
                playing = false;
            } else {
                handler.postDelayed(tick, FRAME_INTERVAL);
            }
            listener = progressListener;
            refresh();
        }
        if (listener != null) {
            listener.onProgress(time, total);
            if (completed) {
                listener.onCompleted();
            }
        }
    }

    private void refresh() {
        if (previewView != null) {
            previewView.postInvalidate();
        }
    }
}
