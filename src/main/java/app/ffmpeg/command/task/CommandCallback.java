package app.ffmpeg.command.task;

/**
 * Receives the outcome of a CommandTask. Every method is called on the main thread: onStart
 * first, then any number of onProgress, then exactly one of onSuccess or onFailure, each with
 * ffmpeg's log of the run.
 */
public interface CommandCallback {
    void onStart();

    void onFailure(String executeOutput);

    /**
     * progress is the time of output processed so far, in milliseconds.
     */
    void onProgress(Integer progress);

    void onSuccess(String executeOutput);
}
