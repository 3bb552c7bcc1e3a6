/*
 * Plain data holder for one media file: id, path, name, duration, album.
 */
package com.fenvolio.video.data;

public final class MediaItem {
    public long id;
    public String path;
    public String name;
    public long duration;
    public String album;
}
