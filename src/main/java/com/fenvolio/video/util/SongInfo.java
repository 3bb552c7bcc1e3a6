package com.fenvolio.video.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * A song file's title as the device's media store lists it; the file's name without its extension
 * when the store does not know the file.
 */
public final class SongInfo {
    public String title;

    public SongInfo(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title"}, "_data = ?", new String[]{path}, null);
        if (cursor.moveToFirst()) {
            title = cursor.getString(0);
        }
        cursor.close();
        if (title == null) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            title = dot > 0 ? name.substring(0, dot) : name;
        }
    }
}
