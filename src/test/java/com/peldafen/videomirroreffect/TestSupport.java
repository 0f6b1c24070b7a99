/*
 * Helpers shared by the tests. until polls a condition while idling the main looper. makeVideo and
 * seconds run ffmpeg and ffprobe, which must be on the PATH, and fail the test when a command
 * exits non-zero.
 */
package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Waiting on the app's background tasks, and videos made and measured with ffmpeg. */
final class TestSupport {

    /** Runs what the main looper has due until done holds, while background tasks go on. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // One minute at most; once it has passed, the assertion below fails the test.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets background threads make progress between looper passes.
            Thread.sleep(20);
        }
    }

    static File makeVideo(File file, int seconds) throws Exception {
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=15", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    static double seconds(File video) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video.getPath()).trim());
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The "\\A" delimiter makes the whole output one token, and no output gives "".
        Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
        String output = scanner.hasNext() ? scanner.next() : "";
        // The output is read to the end before waitFor, so the process is not left blocked on a
        // full pipe; it also serves as the failure message.
        assertTrue(output, process.waitFor() == 0);
        return output;
    }
}
