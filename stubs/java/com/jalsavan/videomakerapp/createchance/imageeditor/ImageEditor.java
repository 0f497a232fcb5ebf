/*
 * Plain stand-in for the GL render engine (the vendored createchance image editor), which needs
 * OpenGL ES and native code that cannot run on the JVM. This is its entry point: the application
 * initialises it once; the slideshow itself is driven through IEManager and shown by
 * IEPreviewView.
 */
package com.jalsavan.videomakerapp.createchance.imageeditor;

import android.content.Context;

public class ImageEditor {

    private static final ImageEditor INSTANCE = new ImageEditor();

    private Context context;

    public static ImageEditor getInstance() {
        return INSTANCE;
    }

    /**
     * The GL engine loads its shaders here; the stand-in has nothing to load and only keeps the
     * application context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
