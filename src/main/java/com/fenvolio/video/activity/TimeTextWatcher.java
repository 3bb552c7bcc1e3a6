/*
 * Turns times typed in SongActEdit into marker positions. Whichever of the start and end fields
 * has focus is parsed, converted to pixels through the waveform, and the markers are then redrawn.
 * Only afterTextChanged does any work.
 */
package com.fenvolio.video.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class TimeTextWatcher implements TextWatcher {
    TimeTextWatcher(SongActEdit songActEdit) {
        edit = songActEdit;
    }

    final SongActEdit edit;

    @Override
    public final void afterTextChanged(Editable s) {
        // Focus decides which field is read, so text set by code in a field without focus does not
        // feed back into the marker positions.
        if (edit.startText.hasFocus()) {
            try {
                // Parsed as seconds, e.g. "12.5", and converted through the waveform before refresh.
                edit.startPos = edit.waveform.secondsToPixels(Double.parseDouble(edit.startText.getText().toString()));
                edit.refreshMarkers();
            } catch (NumberFormatException e) {
                // incomplete input is ignored
            }
        }
        if (edit.endText.hasFocus()) {
            try {
                edit.endPos = edit.waveform.secondsToPixels(Double.parseDouble(edit.endText.getText().toString()));
                edit.refreshMarkers();
            } catch (NumberFormatException e) {
                // incomplete input is ignored
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
