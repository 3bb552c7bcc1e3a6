package com.fenvolio.video.helper;

/**
 * The player makes one before it writes a file's size as text; the formatting itself is done
 * where the size is shown (VideoActPlay).
 */
public class FileSizeFormatter {
}
