/*
 * Stand-in for mobile-ffmpeg's StatisticsCallback (com.arthenica:mobile-ffmpeg). Called on the
 * thread that runs FFmpeg.execute.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
