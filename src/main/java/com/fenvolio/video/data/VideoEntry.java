/*
 * Serializable record for one stored video row, plus selection and modified-time fields.
 */
package com.fenvolio.video.data;

import java.io.Serializable;

public final class VideoEntry implements Serializable {
    public String path;
    public String name;
    public int id;
    public long duration;
    public boolean selected;
    public long lastModified;
}
