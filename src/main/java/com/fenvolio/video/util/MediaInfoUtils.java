package com.fenvolio.video.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Facts about a media file that the player reads from it.
 */
public final class MediaInfoUtils {
    private MediaInfoUtils() {
    }

    // The file's length in milliseconds, 0 when the player cannot open it
    public static long getDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (IOException e) {
            return 0;
        } finally {
            player.release();
        }
    }
}
