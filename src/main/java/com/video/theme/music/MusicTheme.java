package com.video.theme.music;

import com.fenvolio.video.editor.R;

/**
 * The melodies that ship with the app as raw resources, by number; EditedSong (number 1000) stands
 * for the song cut in the song editor, which has no raw resource.
 */
public enum MusicTheme {
    Music1(1, "1", R.raw.music1),
    Music2(2, "2", R.raw.music2),
    EditedSong(1000, "", 0);

    public final int number;
    // Shown after the word for melody, e.g. "Melody 1"
    public final String title;
    private final int rawResId;

    MusicTheme(int number, String title, int rawResId) {
        this.number = number;
        this.title = title;
        this.rawResId = rawResId;
    }

    public int getRawResId() {
        return rawResId;
    }
}
