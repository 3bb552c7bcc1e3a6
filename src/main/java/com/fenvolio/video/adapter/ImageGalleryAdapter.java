/*
 * Shows filter previews from ImaActEditor's shared filterBitmaps list and outlines the cell at
 * selectedIndex with the theme colour.
 */
package com.fenvolio.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvolio.video.activity.ImaActEditor;
import com.fenvolio.video.editor.R;

/**
 * Always shows 12 cells. A cell gets a bitmap only when filterBitmaps has an entry at its
 * position.
 */
public final class ImageGalleryAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Public so the owner can move the highlight; the change shows only after the affected rows
     * are rebound. It starts at 0, so the first cell is outlined.
     */
    public int selectedIndex = 0;

    public ImageGalleryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return 12;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ImageGalleryViewHolder galleryViewHolder = (ImageGalleryViewHolder) viewHolder;
        // Positions past the end of filterBitmaps stay empty, so with 5 bitmaps the cells at
        // positions 5 to 11 show nothing.
        if (i < ImaActEditor.filterBitmaps.size()) {
            galleryViewHolder.previewImage.setImageBitmap(ImaActEditor.filterBitmaps.get(i));
        } else {
            // A recycled cell drops the bitmap of the position it showed before.
            galleryViewHolder.previewImage.setImageDrawable(null);
        }
        // The border is set on both paths, so a recycled cell loses the highlight of its old
        // position; colour 0 draws no visible border.
        if (galleryViewHolder.adapter.selectedIndex == i) {
            galleryViewHolder.previewImage.setBorderColor(galleryViewHolder.adapter.context.getResources().getColor(R.color.app_theme_color));
            return;
        }
        galleryViewHolder.previewImage.setBorderColor(0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageGalleryViewHolder(this, this.inflater.inflate(R.layout.lay_image_gallery, viewGroup, false));
    }
}
