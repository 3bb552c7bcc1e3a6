/*
 * Plain record for one gallery image and its folder, with an image count starting at 0 and an
 * enabled flag starting true.
 */
package com.fenvolio.video.data;

import android.text.TextUtils;

public final class ImageItem {

    public String imagePath;
    public String folderPath;
    public String folderName;
    public int imageCount = 0;
    public boolean enabled = true;


    public ImageItem() {
        imageCount = 0;
        enabled = true;
    }

    @Override
    public final String toString() {
        // Items with no image path fall back to Object's default text.
        if (TextUtils.isEmpty(imagePath)) {
            return super.toString();
        }
        return "ImageData { imagePath=" + imagePath + ",folderName=" + folderName + ",imageCount=" + imageCount + " }";
    }
}
