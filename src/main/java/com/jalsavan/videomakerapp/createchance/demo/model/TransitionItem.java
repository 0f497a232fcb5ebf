package com.jalsavan.videomakerapp.createchance.demo.model;

/**
 * One entry of the transition list: the drawable shown for it and its name.
 */
public class TransitionItem {

    private final int imageRes;
    private final String title;

    public TransitionItem(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
