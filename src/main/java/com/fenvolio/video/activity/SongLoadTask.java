/*
 * Loads the device's songs on a background thread behind a progress dialog; afterwards it builds
 * the song list and loads the selected song, or shows a message when none exist.
 */
package com.fenvolio.video.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvolio.video.data.MediaItem;

public final class SongLoadTask extends AsyncTask {
    ProgressDialog progressDialog;
    final SongActEdit songAct;

    public SongLoadTask(SongActEdit songAct) {
        super();
        this.songAct = songAct;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        this.songAct.songs = SongActEdit.loadSongs(this.songAct);
        // With songs, the first becomes the current song; with none, currentPath is set to
        // "record", which onPostExecute checks.
        if (this.songAct.songs.size() > 0) {
            this.songAct.currentSong = (MediaItem) this.songAct.songs.get(0);
            this.songAct.currentPath = this.songAct.currentSong.path;
        } else {
            this.songAct.currentPath = "record";
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        // The "record" path skips list setup; the toast appears only when no songs were found.
        if (this.songAct.currentPath.equals("record")) {
            if (this.songAct.songs.size() == 0) {
                Toast.makeText(this.songAct.getApplicationContext(), "No Music found in device\nPlease add music in sdCard", Toast.LENGTH_LONG).show();
                return;
            }
            return;
        }
        // The list is set up before the selected song is loaded, then the options menu is rebuilt.
        SongActEdit.setupSongList(this.songAct);
        SongActEdit.loadSelectedSong(this.songAct);
        this.songAct.supportInvalidateOptionsMenu();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs before doInBackground, so the dialog exists when onPostExecute
        // dismisses it.
        this.progressDialog = new ProgressDialog(this.songAct);
        this.progressDialog.setTitle("Please wait");
        this.progressDialog.setMessage("Loading music...");
        this.progressDialog.show();
    }
}
