/*
 * Polls SongActEdit's preview player once a second. When the player's position reaches the upper
 * value selected on the range bar, it stops and releases the player, resets the play icon and
 * clears the reference through clearPreviewPlayer.
 */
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

    @Override
    public final void run() {
        if (edit.previewPlayer != null) {
            Log.d("hhhhhh", SongActEdit.getPreviewPlayer(edit1).getCurrentPosition() + "________" + SongActEdit.getRangeSeekBar(edit1).getSelectedMaxValue());
            // Stops when the current position reaches the end of the selected range.
            if (SongActEdit.getPreviewPlayer(edit1).getCurrentPosition() >= SongActEdit.getRangeSeekBar(edit1).getSelectedMaxValue()) {
                edit.previewPlaying = false;
                edit.playIcon.setImageResource(R.drawable.ic_media_play_dark);
                edit.previewPlayer.stop();
                edit.previewPlayer.reset();
                edit.previewPlayer.release();
                SongActEdit.clearPreviewPlayer(edit);
            }
        }
        // Reposts itself unconditionally, so polling goes on until the handler's callbacks are
        // removed; with no player, each run only reposts.
        edit.handler.postDelayed(this, 1000L);
    }
}
