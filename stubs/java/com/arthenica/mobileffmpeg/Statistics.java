/*
 * Stand-in for mobile-ffmpeg's Statistics (com.arthenica:mobile-ffmpeg): the progress of the
 * running command, read here from the "time=" field of the ffmpeg binary's status lines.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /**
     * Milliseconds of output processed so far.
     */
    public int getTime() {
        return time;
    }
}
