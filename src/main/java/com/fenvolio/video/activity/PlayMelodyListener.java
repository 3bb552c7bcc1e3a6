/*
 * Applies the melody picked in PreAct's dialog. A bundled track is copied from raw resources to
 * audioDir/temp.mp3, wrapped in a MediaItem and set as the app's music, while the edited song
 * reuses app.editedMusic. Either way, the preview restarts from zero with the new music.
 */
package com.fenvolio.video.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.video.theme.music.MusicTheme;
import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class PlayMelodyListener implements View.OnClickListener {

    PlayMelodyListener(final PreAct preAct, final AlertDialog melodyDialog) {
        this.act = preAct;
        this.dialog = melodyDialog;
    }

    @Override
    public final void onClick(final View view) {
        // With no track chosen, nothing changes except that the dialog closes.
        if (act.musicTrack != null) {
            try {
                // 1000 selects the edited song instead of a bundled melody
                if (act.musicTrack.number != MusicTheme.EditedSong.number) {
                    FfmpegFiles.audioDir.mkdirs();
                    final File file = new File(FfmpegFiles.audioDir, "temp.mp3");
                    // temp.mp3 is shared by every bundled melody, so each pick overwrites the last
                    // one.
                    if (file.exists()) {
                        FfmpegFiles.deleteFile(file);
                    }
                    file.createNewFile();
                    final InputStream input = act.getResources().openRawResource(act.musicTrack.getRawResId());
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    final byte[] buffer = new byte[1024];
                    // Copies in 1 KB chunks. The loop ends when read returns -1 at the end of the
                    // stream, and a read of 0 also ends it.
                    while (true) {
                        final int read = input.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    input.close();
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                    final MediaItem mediaItem = new MediaItem();
                    mediaItem.path = file.getAbsolutePath();
                    mediaPlayer.setOnPreparedListener(new DurationPreparedListener(act, mediaItem));
                    // The display name is the localized melody label plus the track number; for
                    // example, track 3 gives the label followed by " 3".
                    mediaItem.name = act.getString(R.string.melody_str) + " " + act.musicTrack.number;
                    act.app.setMusicData(mediaItem);
                } else {
                    act.app.setMusicData(act.app.editedMusic);
                }
                // progress and musicChanged are set before restartMusic and the controller reset.
                // hide then resumes playback and posts the preview loop again.
                act.progress = 0;
                act.app.musicChanged = true;
                act.restartMusic();
                act.playbackController.reset();
                act.playbackController.hide();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        dialog.dismiss();
    }

    final PreAct act;
    final AlertDialog dialog;
}
