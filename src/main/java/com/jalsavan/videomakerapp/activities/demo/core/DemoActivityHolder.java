/*
 * Wraps the activity so the core classes can reach it through a package-private getter.
 */
package com.jalsavan.videomakerapp.activities.demo.core;

import com.jalsavan.videomakerapp.activities.demo.DemoActivity;

public class DemoActivityHolder {
    private final DemoActivity activity;

    public DemoActivityHolder(DemoActivity activity) {
        this.activity = activity;
    }

    DemoActivity getActivity() {
        return activity;
    }
}
