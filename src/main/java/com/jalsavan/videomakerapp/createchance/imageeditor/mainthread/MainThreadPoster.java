/*
 * Queues a Runnable on the main thread through a static Handler bound to the main Looper,
 * returning false when the handler is null or the post is refused.
 */
package com.jalsavan.videomakerapp.createchance.imageeditor.mainthread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    // A handler associated to the main thread
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean postToMainThread(Runnable runnable) {
        if (mainHandler == null)
            return false;
        return mainHandler.post(runnable);
    }

}
