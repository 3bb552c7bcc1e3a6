package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.videolib.libffmpeg.FfmpegFiles;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks: one
 * SQLite table of the image, audio and video files on external storage, new files indexed before
 * each query as the media scanner would, with durations read by ffprobe (FfmpegFiles.getDuration).
 * query, insert, update and delete work on that table; the URI's images/audio/video segment picks
 * the media type.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " media_type INTEGER, title TEXT, _display_name TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, mime_type TEXT, _size INTEGER, duration INTEGER,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, is_music INTEGER,"
                + " artist TEXT, album TEXT)");
        return true;
    }

    private static int mediaType(Uri uri) {
        for (String segment : uri.getPathSegments()) {
            if (segment.equals("images")) return 1;
            if (segment.equals("audio")) return 2;
            if (segment.equals("video")) return 3;
        }
        return 0;
    }

    private static int mediaType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.matches(".*\\.(jpe?g|png|gif|bmp|webp)")) return 1;
        if (n.matches(".*\\.(mp3|m4a|aac|wav|ogg|flac|amr)")) return 2;
        if (n.matches(".*\\.(mp4|3gp|mkv|webm|avi|mov)")) return 3;
        return 0;
    }

    private String where(Uri uri, String selection) {
        String where = "media_type = " + mediaType(uri);
        if (mediaType(uri) == 0) where = "1";
        if (uri.getPathSegments().size() > 0 && uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id = " + ContentUris.parseId(uri);
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        scan();
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("media_type")) row.put("media_type", mediaType(uri));
        long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, unlike the platform's media provider, which returns
        // the MIME type of the images, audio or video collection or item the URI names.
        return null;
    }

    /**
     * Adds the files that are new or changed; as on a device, the row of a file deleted since
     * stays until someone deletes it.
     */
    private synchronized void scan() {
        Cursor rows = db.query("files", new String[] {"_data", "date_modified"}, null, null, null, null, null);
        java.util.HashMap<String, Long> known = new java.util.HashMap<>();
        while (rows.moveToNext()) {
            known.put(rows.getString(0), rows.getLong(1));
        }
        rows.close();
        scan(Environment.getExternalStorageDirectory(), known);
    }

    private void scan(File dir, java.util.HashMap<String, Long> known) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // hidden folders are passed over, as the media scanner does
                if (!file.getName().startsWith(".")) scan(file, known);
                continue;
            }
            int type = mediaType(file.getName());
            Long modified = known.get(file.getPath());
            if (type == 0 || file.length() == 0 || (modified != null && modified == file.lastModified() / 1000)) continue;
            String name = file.getName();
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("media_type", type);
            // The title is the file name without its extension and the artist is always
            // "<unknown>", whereas the device's media scanner takes both from the file's tags when
            // it has them.
            row.put("title", name.substring(0, name.lastIndexOf('.')));
            row.put("_display_name", name);
            row.put("bucket_id", String.valueOf(file.getParent().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("mime_type", (type == 1 ? "image/" : type == 2 ? "audio/" : "video/")
                    + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT).replace("jpg", "jpeg").replace("mp3", "mpeg"));
            row.put("_size", file.length());
            row.put("duration", type == 1 ? 0 : FfmpegFiles.getDuration(file.getPath()));
            row.put("datetaken", file.lastModified());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("is_music", type == 2 ? 1 : 0);
            row.put("artist", "<unknown>");
            row.put("album", file.getParentFile().getName());
            db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
