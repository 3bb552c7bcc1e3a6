package com.fenvolio.video.activity;

import android.util.Log;

import com.fenvolio.video.editor.R;

final class PlaybackPollRunnable implements Runnable {
    PlaybackPollRunnable(SongActEdit songActEdit, SongActEdit songActEdit2) {
        edit = songActEdit;
        edit1 = songActEdit2;
    }

    final SongActEdit edit;
    final SongActEdit edit1;

    /**
     * Checks once per second and reposts itself even after playback ends, so it runs until removed
     * from the handler.
     */
    @Override
    public final void run() {
        if (edit.mediaPlayer != null) {
            Log.d("hhhhhh", SongActEdit.getPlayer(edit1).getCurrentPosition() + "________" + SongActEdit.getRangeBar(edit1).getMaxValue());
            // Stops when the current position reaches the range bar's maximum value.
            if (SongActEdit.getPlayer(edit1).getCurrentPosition() >= ((Integer) SongActEdit.getRangeBar(edit1).getMaxValue()).intValue()) {
                edit.isPlaying = false;
                edit.playButton.setImageResource(R.drawable.ic_media_pause_dark);
                edit.mediaPlayer.stop();
                edit.mediaPlayer.reset();
                edit.mediaPlayer.release();
                edit.onPlaybackFinished();
            }
        }
        edit.handler.postDelayed(this, 1000L);
    }
}
