/*
 * Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg), whose native library cannot
 * load on the JVM. It runs the system's ffmpeg binary with exactly the given arguments (the real
 * wrapper adds none either), blocks until it ends and returns its exit code. Each "time=" in
 * ffmpeg's status lines goes to Config's statistics callback; the whole log is kept as
 * Config.getLastCommandOutput().
 */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {

    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Returns Config.RETURN_CODE_SUCCESS (0) on success, ffmpeg's non-zero exit code on failure,
     * and 1 if the binary could not be started.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String argument : arguments) {
            command.add(argument);
        }
        StringBuilder output = new StringBuilder();
        Process process = null;
        try {
            // No stdin: like the in-process library, ffmpeg cannot ask questions.
            process = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectErrorStream(true)
                    .start();
            // Status lines end in '\r', log lines in '\n'.
            Reader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                output.append((char) c);
                if (c == '\r' || c == '\n') {
                    report(line);
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            report(line);
            int rc = process.waitFor();
            Config.setLastCommandOutput(output.toString());
            return rc;
        } catch (IOException e) {
            Config.setLastCommandOutput(output.append(e).toString());
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            Config.setLastCommandOutput(output.toString());
            return Config.RETURN_CODE_CANCEL;
        }
    }

    private static void report(CharSequence line) {
        Matcher m = TIME.matcher(line);
        if (m.find() && m.group(1).isEmpty()) {
            double seconds = Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60
                    + Double.parseDouble(m.group(4));
            Config.statistics((int) Math.round(seconds * 1000));
        }
    }
}
