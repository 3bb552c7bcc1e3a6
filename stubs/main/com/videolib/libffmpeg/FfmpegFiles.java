// Stand-in for the ffmpeg library's file helpers (com.videolib.libffmpeg): the app's folders on
// external storage and the file and time helpers around them. Durations are read by the host's
// ffprobe (/usr/bin/ffprobe).
package com.videolib.libffmpeg;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class FfmpegFiles {

    // The made videos; the working folders are hidden so the gallery does not list their files.
    public static File videoDir;
    public static File audioDir;
    public static File framesDir;
    public static File tempDir;
    // The frame picture laid over the video
    public static File frameFile;

    static {
        locateFolders();
    }

    // All under one app folder on the external storage, as it is now
    private static void locateFolders() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "SlideShow");
        videoDir = new File(appDir, "Videos");
        audioDir = new File(appDir, ".audio");
        framesDir = new File(appDir, ".frames");
        tempDir = new File(appDir, ".temp");
        frameFile = new File(tempDir, "frame.png");
    }

    // Places the folders under the current external storage and makes any that are missing
    public static void createFolders() {
        locateFolders();
        videoDir.mkdirs();
        audioDir.mkdirs();
        framesDir.mkdirs();
        tempDir.mkdirs();
    }

    // The last part of the path, e.g. "audio.mp3"
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    // Makes the file's folder and removes an old copy, so the file can be written anew
    public static void prepareFile(File file) {
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
    }

    // Milliseconds as minutes and seconds, e.g. 83500 gives "01:23"
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // The media file's duration in milliseconds, 0 when ffprobe cannot read it
    public static int getDuration(String path) {
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            process.waitFor();
            return (int) Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
