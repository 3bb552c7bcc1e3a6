package com.fenvolio.video.util;

import com.videolib.libffmpeg.FfmpegFiles;

/**
 * Facts about a media file.
 */
public final class MediaInfoUtils {
    // The file's length in milliseconds, 0 when it cannot be read
    public static long getDuration(String path) {
        return FfmpegFiles.getDuration(path);
    }
}
