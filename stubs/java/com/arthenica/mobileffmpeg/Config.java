/*
 * Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg), reduced to what the app
 * uses: the return codes, the statistics callback and the output of the last command. The
 * statistics come from the ffmpeg binary that FFmpeg runs.
 */
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile String lastCommandOutput = "";

    /**
     * Null turns the callback off.
     */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /**
     * Everything the last command wrote to its standard error (ffmpeg's log).
     */
    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }

    static void statistics(int timeMillis) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(new Statistics(timeMillis));
        }
    }
}
