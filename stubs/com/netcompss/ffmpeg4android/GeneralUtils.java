/*
 * Stand-in for the outside native ffmpeg library's file helpers, which no registry serves; the
 * work itself is done by LoadJNI's stand-in through the machine's ffmpeg.
 */
package com.netcompss.ffmpeg4android;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class GeneralUtils {

    /** Starts the line of vk.log that holds ffmpeg's exit code. */
    public static final String RETURN_CODE = "ffmpeg exit code: ";
    private static final String LICENSE_FILE = "license.lic";

    /** The exit code that the last run wrote to the log, or null when the log holds none. */
    public static String getReturnCodeFromLog(String logPath) {
        String code = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(logPath));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.startsWith(RETURN_CODE)) {
                        code = line.substring(RETURN_CODE.length());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void copyFileToFolder(String filePath, String folderPath) throws IOException {
        File file = new File(filePath);
        Files.copy(file.toPath(), new File(folderPath, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Copies the licence file from the app's assets into the folder when it has one and the folder lacks it. */
    public static void copyLicenseFromAssetsToSDIfNeeded(Activity act, String folderPath) {
        File target = new File(folderPath, LICENSE_FILE);
        if (target.exists()) {
            return;
        }
        try (InputStream in = act.getAssets().open(LICENSE_FILE)) {
            Files.copy(in, target.toPath());
        } catch (IOException e) {
            // The assets hold no licence file.
        }
    }

}
