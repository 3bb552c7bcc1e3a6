package com.fenvolio.video.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.videolib.libffmpeg.FfmpegFiles;

import java.io.File;

public final class NetworkUtil {

    /**
     * The media store's content Uri of a video file, which other apps may read when it is
     * shared; a file the media store does not list gives its file Uri.
     */
    public static Uri getFileUri(Context context, File file) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{file.getAbsolutePath()}, null);
        Uri uri = cursor.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                : Uri.fromFile(file);
        cursor.close();
        return uri;
    }

    /**
     * Milliseconds as "mm:ss", e.g. 125400 gives "02:05"; the same text as the player's labels.
     */
    public static String formatTime(long ms) {
        return FfmpegFiles.formatTime(ms);
    }
}
