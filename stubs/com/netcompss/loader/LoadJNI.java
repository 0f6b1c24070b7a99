/*
 * Stand-in for the outside native ffmpeg library's loader, which no registry serves: it hands the
 * command to the machine's ffmpeg program (Debian's package ffmpeg) and writes what ffmpeg printed
 * and its exit code to vk.log in the work folder, where GeneralUtils.getReturnCodeFromLog reads it.
 */
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

public class LoadJNI {

    public void run(String[] command, String workFolder, Context context) throws IOException, InterruptedException {
        File log = new File(workFolder, "vk.log");
        Process process = new ProcessBuilder(Arrays.asList(command))
                .redirectErrorStream(true)
                .redirectOutput(log)
                .start();
        int exitCode = process.waitFor();
        Files.write(log.toPath(), ("\n" + GeneralUtils.RETURN_CODE + exitCode + "\n").getBytes(),
                StandardOpenOption.APPEND);
    }

}
