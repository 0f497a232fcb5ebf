package app.ffmpeg.command.task;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Runs one ffmpeg command line on a background thread and reports to the callback on the main
 * thread. The arguments are those of the ffmpeg tool without the leading "ffmpeg".
 */
public class CommandTask {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CommandCallback callback;

    public void setCallback(CommandCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once; a task may be executed more than once, each run on its own thread.
     */
    public void execute(final String[] cmd) {
        post(() -> callback.onStart());
        new Thread(() -> {
            Config.enableStatisticsCallback(statistics -> {
                final int time = statistics.getTime();
                post(() -> callback.onProgress(time));
            });
            final int rc = FFmpeg.execute(cmd);
            Config.enableStatisticsCallback(null);
            final String output = Config.getLastCommandOutput();
            if (rc == Config.RETURN_CODE_SUCCESS) {
                post(() -> callback.onSuccess(output));
            } else {
                post(() -> callback.onFailure(output));
            }
        }, "CommandTask").start();
    }

    /**
     * Drops the event when no callback is set at delivery time.
     */
    private void post(final Runnable event) {
        mainHandler.post(() -> {
            if (callback != null) {
                event.run();
            }
        });
    }
}
