/*
 * Compares two objects as Strings while ignoring letter case, as a raw Comparator for sorting;
 * both arguments must be Strings or the casts throw.
 */
package com.fenvolio.video.adapter;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {
    final FolderAdapter outer;

    CaseInsensitiveComparator(FolderAdapter folderAdapter) {
        this.outer = folderAdapter;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((String) first).compareToIgnoreCase((String) second);
    }
}
