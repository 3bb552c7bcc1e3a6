/*
 * ViewCallback holding two references to the song editor; it declares no methods of its own.
 */
package com.fenvolio.video.activity;

import com.fenvolio.video.view.ViewCallback;

final class SongActSeekCallback implements ViewCallback {
    final SongActEdit host;
    final SongActEdit songAct;

    SongActSeekCallback(SongActEdit record, SongActEdit activity) {
        host = record;
        songAct = activity;
    }
}
