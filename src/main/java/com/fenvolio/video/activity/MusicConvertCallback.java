/*
 * Receives FFmpeg callbacks for SongActEdit's music cut. onSuccess only records success through
 * markDecodeDone, and onFinish acts on that recorded flag. Start and failure only log, and
 * progress is ignored.
 */
package com.fenvolio.video.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.videolib.libffmpeg.FfmpegCallback;
import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.SettingsStore;

import java.io.File;

final class MusicConvertCallback extends FfmpegCallback {
    MusicConvertCallback(SongActEdit songActEdit) {
        super();
        edit = songActEdit;
    }

    final SongActEdit edit;

    @Override
    public final void onStart() {
        Log.d("tovren", "onStart");
    }

    @Override
    public final void onSuccess(String str) {
        SongActEdit.markDecodeDone(edit);
        Log.d("tovren", "Success " + str);
    }

    /**
     * decodeDone decides the outcome: success copies the output to audioDir/audio.mp3 and sets it
     * as the app's music; a first failure retries once; a second sets MUSIC to 0 and shows a
     * message.
     */
    @Override
    public final void onFinish() {
        Log.d("tovren", " finish ");
        if (edit.decodeDone) {
            // The cut output is registered under the title "temp" before it is copied; the boolean
            // result is only logged.
            boolean added = SongActEdit.addToMediaStore(edit, edit.outputPath, "temp");
            SettingsStore.getInstance().put("MUSIC", 1);
            Log.d("tovren", "" + added);
            // The fixed name audio.mp3 means each accepted cut replaces the previous one in
            // audioDir.
            File file = new File(FfmpegFiles.audioDir, "audio.mp3");
            if (file.exists()) {
                file.delete();
            }
            SongActEdit.copyFile(new File(edit.outputPath), file);
            // The song's path is pointed at the copy rather than the cut output before the song is
            // given to the app as both the current music and editedMusic.
            edit.currentSong.path = file.getAbsolutePath();
            MyApplication.getInstance().setMusicData(edit.currentSong);
            MyApplication.getInstance().editedMusic = edit.currentSong;
            edit.progressDialog.dismiss();
            edit.setResult(Activity.RESULT_OK);
            edit.finish();
            // Cleared so that the next conversion starts again with its one retry available.
            edit.forceReencode = false;
        } else if (!edit.forceReencode) {
            // Setting the flag before startCut means a second failure reaches the last branch
            // instead of retrying again.
            edit.forceReencode = true;
            edit.progressDialog.dismiss();
            SongActEdit.startCut(edit, "temp");
        } else {
            Log.d("tovren", "fuczzzzzzzzzzzzzzzzz");
            SettingsStore.getInstance().put("MUSIC", 0);
            edit.progressDialog.dismiss();
            Toast.makeText(edit, edit.getString(R.string.convert_error), Toast.LENGTH_SHORT).show();
            edit.forceReencode = false;
        }
    }

    @Override
    public final void onProgress(String str) {
    }

    @Override
    public final void onFailure(String str) {
        Log.d("tovren", "FAILED with output: " + str);
    }
}
