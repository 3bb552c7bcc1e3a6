/*
 * Runs off the UI thread to choose the preview music and put it in the application's musicData. In
 * the first-time path the raw track is written to a temp file, a MediaPlayer is prepared on that
 * file and a new MediaItem is named from the melody string and the track title. The other path
 * prepares the existing item's path and sets it again. Either way, PreActThemeUiRunnable is then
 * posted to the UI thread to reload the music.
 */
package com.fenvolio.video.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.video.theme.music.MusicTheme;
import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Background thread that sets the preview music. The first time, it copies Music1 to temp.mp3;
 * later runs reuse musicData.
 */
final class PreActThemeThread extends Thread {
    final PreAct activity;

    PreActThemeThread(PreAct preAct) {
        this.activity = preAct;
    }

    @Override
    public final void run() {
        // The flag is cleared before the copy begins, so a failed copy is not tried again on later
        // runs.
        if (this.activity.app.isFirstTimeTheme) {
            this.activity.app.isFirstTimeTheme = false;
            try {
                FfmpegFiles.audioDir.mkdirs();
                File file = new File(FfmpegFiles.audioDir, "temp.mp3");
                if (file.exists()) {
                    // An existing temp.mp3 is deleted and recreated, so each copy starts from an
                    // empty file.
                    FfmpegFiles.deleteFile(file);
                }
                file.createNewFile();
                InputStream input = this.activity.getResources().openRawResource(MusicTheme.Music1.getRawResId());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Copies in 1 KB chunks; a read of 0 or -1 ends the loop, and each write covers
                // only the bytes read.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                input.close();
                fileOutputStream.close();
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() is synchronous and throws if the file cannot be played; the catch
                // below then skips setMusicData.
                mediaPlayer.prepare();
                MediaItem item = new MediaItem();
                item.path = file.getAbsolutePath();
                mediaPlayer.setOnPreparedListener(new PreActThemeSongListener(this, item));
                item.name = this.activity.getString(R.string.melody_str) + " " + MusicTheme.Music1.title;
                this.activity.app.setMusicData(item);
            } catch (Exception e) {
            }
        } else {
            try {
                // A null musicData throws here. The catch then skips setMusicData.
                MediaItem mediaItem = this.activity.app.musicData;
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mediaItem.path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new PreActThemeTrackListener(this, mediaItem));
                this.activity.app.setMusicData(mediaItem);
            } catch (Exception e) {
            }
        }
        // Posted after either branch, whether or not setting the music succeeded.
        this.activity.runOnUiThread(new PreActThemeUiRunnable(this));
    }
}
