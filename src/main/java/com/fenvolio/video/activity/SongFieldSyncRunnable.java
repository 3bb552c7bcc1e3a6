/*
 * Refresh loop that copies the start and end marker positions into their time fields, writing a
 * field only when its position changed since that field was last written.
 */
package com.fenvolio.video.activity;

final class SongFieldSyncRunnable implements Runnable {
    final SongActEdit songAct;

    SongFieldSyncRunnable(SongActEdit activity) {
        songAct = activity;
    }

    @Override
    public final void run() {
        // A focused field is skipped and its cache left stale, so typing is not overwritten; a
        // startPos moved to 120 while focused is written on the first run after focus leaves.
        if (!(this.songAct.startPos == this.songAct.cachedStartIndex || this.songAct.startText.hasFocus())) {
            this.songAct.startText.setText(SongActEdit.getTimeText(this.songAct, this.songAct.startPos));
            this.songAct.cachedStartIndex = this.songAct.startPos;
        }
        if (!(this.songAct.endPos == this.songAct.cachedEndIndex || this.songAct.endText.hasFocus())) {
            this.songAct.endText.setText(SongActEdit.getTimeText(this.songAct, this.songAct.endPos));
            this.songAct.cachedEndIndex = this.songAct.endPos;
        }
        // Re-posts updateTask every 100 ms, so the refresh loop runs until it is removed from
        // the handler.
        this.songAct.handler.postDelayed(this.songAct.updateTask, 100);
    }
}
