/*
 * Keeps one SQLite database on external storage that lists saved videos by path and duration.
 * getInstance creates the folder and the single shared helper, and insertVideo prunes rows for
 * missing files before adding a path.
 */
package com.fenvolio.video.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Relative to the external storage root, giving SlideShow/.db, which is created as a folder
     * rather than a file.
     */
    private static final String DB_PATH = "SlideShow" + File.separator + ".db";
    private Context context;
    private static VideoDatabaseHelper instance;

    public static synchronized VideoDatabaseHelper getInstance(Context context) {
        // The folder is checked and made on every call, before the instance test, so it is
        // recreated if removed while the app runs.
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + DB_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        if (instance == null) {
            instance = new VideoDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    private VideoDatabaseHelper(Context context) {
        // The database file is VideoMaker in the folder that getInstance makes, so its rows last.
        super(context, Environment.getExternalStorageDirectory() + File.separator + DB_PATH + File.separator + "VideoMaker", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the indices insertVideo reads: 0 id, 1 name_video, 2 path, 3
        // duration.
        db.execSQL("CREATE TABLE IF NOT EXISTS  TblVideo (id INTEGER PRIMARY KEY AUTOINCREMENT, name_video TEXT, path TEXT, duration LONG )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    // Removes rows whose files are gone, then inserts the video unless its path is already stored
    public final void insertVideo(String path, Long duration) {
        boolean isNew = true;
        List<VideoEntry> list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TblVideo", null);
        // An empty table makes moveToFirst false, so the list stays empty and the given path is
        // always inserted.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Log.e("xxxx", cursor.getString(2) + "____" + cursor.getInt(0));
                VideoEntry videoItem = new VideoEntry();
                videoItem.selected = false;
                videoItem.id = cursor.getInt(0);
                videoItem.name = cursor.getString(1);
                videoItem.path = cursor.getString(2);
                videoItem.duration = cursor.getLong(3);
                File file = new File(cursor.getString(2));
                if (file.exists()) {
                    list.add(videoItem);
                } else {
                    // A row whose file is missing is deleted by id and never joins the list, so
                    // the same path can later come back as a new row with a new id.
                    this.getWritableDatabase().delete("TblVideo", "id = " + videoItem.id, null);
                }
            } while (cursor.moveToNext());

            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        for (VideoEntry item : list) {
            // Exact string equality is used, so one file reached through a differently written
            // path counts as new.
            if (item.path.equals(path)) {
                isNew = false;
            }
        }

        if (isNew) {
            SQLiteDatabase db1 = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // The name column is always stored as null.
            contentValues.put("name_video", (String) null);
            contentValues.put("path", path);
            contentValues.put("duration", duration);
            db1.insert("TblVideo", null, contentValues);
            db1.close();
        }
    }
}
