/*
 * Dialog button handler that finishes the song editor whichever button was pressed, since which is
 * never checked.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;

final class SongFinishClickListener implements DialogInterface.OnClickListener {
    final SongActEdit songAct;

    SongFinishClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        songAct.finish();
    }
}
