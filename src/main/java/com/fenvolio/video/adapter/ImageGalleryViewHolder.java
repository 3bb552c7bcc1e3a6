/*
 * Keeps the rounded preview image of one gallery cell, found once by id, plus the adapter whose
 * context and selectedIndex the bind code reads through it.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvolio.video.editor.R;
import com.fenvolio.video.view.RoundedImageView;

final class ImageGalleryViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView previewImage;
    final ImageGalleryAdapter adapter;

    public ImageGalleryViewHolder(ImageGalleryAdapter imageGalleryAdapter, View view) {
        super(view);
        this.adapter = imageGalleryAdapter;
        this.previewImage = (RoundedImageView) view.findViewById(R.id.gallery_image_preview_item);
    }
}
