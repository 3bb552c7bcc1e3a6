package com.fenvolio.video.util;

/**
 * The screen that a song list reports to: a row chosen by its position, and whether it is a new
 * song (true) or the current one played or paused (false).
 */
public interface SelectionCallback {
    void selectSong(int position, boolean isNew);
}
