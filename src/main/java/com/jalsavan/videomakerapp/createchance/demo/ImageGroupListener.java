package com.jalsavan.videomakerapp.createchance.demo;

/**
 * Callbacks of the two timelines. HorizontalListViewForGif (GIF stickers over the slideshow) reports
 * trim-handle moves and scrolling; HorizontalListView (the slides) reports scrolling and taps on a
 * slide, on the transition between two slides, or beside them. Each method does nothing unless
 * overridden, so a listener implements only what its timeline sends.
 */
public interface ImageGroupListener {

    /**
     * A touch landed outside every frame (GIF timeline) or outside every slide and transition
     * (slide timeline).
     */
    default void onTouchOutsideFrames(boolean isTouching) {
    }

    /**
     * The start handle of the frame at index moved right, to startTime ms. isFinal is false while
     * dragging and true once on release.
     */
    default void onStartTimeIncreased(int index, long startTime, boolean isFinal) {
    }

    default void onStartTimeDecreased(int index, long startTime, boolean isFinal) {
    }

    default void onEndTimeIncreased(int index, long endTime, boolean isFinal) {
    }

    default void onEndTimeDecreased(int index, long endTime, boolean isFinal) {
    }

    /**
     * The timeline scrolled. progress runs from 0 (start) to 1 (end); isTouching is true while the
     * user drags it and false for scrolls made by code.
     */
    default void onTimelineScrollProgress(float progress, boolean isTouching) {
    }

    /**
     * The slide at index was tapped (slide timeline).
     */
    default void onImageGroupClicked(int index) {
    }

    /**
     * The transition icon in front of the slide at index was tapped (slide timeline); index is 1 for
     * the transition between the first and second slides.
     */
    default void onTransitionClicked(int index) {
    }
}
