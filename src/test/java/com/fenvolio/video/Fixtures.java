package com.fenvolio.video;

import java.io.File;

/**
 * Real media files for the tests, made by Debian's ffmpeg: photos, songs and videos on the
 * device's storage as a user would have them.
 */
public final class Fixtures {
    /** A JPEG photo of one colour (ffmpeg's colour name or 0xRRGGBB). */
    public static File photo(File dir, String name, String color) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "color=c=" + color + ":s=64x48", "-frames:v", "1");
    }

    /** An mp3 song of a sine tone that lasts the given seconds. */
    public static File song(File dir, String name, int seconds) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "libmp3lame");
    }

    /** An mp4 video of the given seconds. */
    public static File video(File dir, String name, int seconds) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "testsrc=s=64x48:d=" + seconds, "-pix_fmt", "yuv420p");
    }

    private static File ffmpeg(File out, String... args) {
        out.getParentFile().mkdirs();
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getPath();
        try {
            Process process = new ProcessBuilder(command).inheritIO().start();
            if (process.waitFor() != 0) throw new IllegalStateException("ffmpeg failed for " + out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
