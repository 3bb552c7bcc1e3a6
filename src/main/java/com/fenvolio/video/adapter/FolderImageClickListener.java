/*
 * On a tap, adds a folder image to the application's selected list, raises its pick count, redraws
 * that one row and forwards the click to the adapter's listener.
 */
package com.fenvolio.video.adapter;

import android.view.View;
import android.widget.Toast;

import com.fenvolio.video.data.ImageItem;

final class FolderImageClickListener implements View.OnClickListener {
    final FolderImageAdapter adapter;
    final FolderImageViewHolder holder;
    final ImageItem item;
    final int position;

    FolderImageClickListener(FolderImageAdapter folderImageAdapter, FolderImageViewHolder folderImageViewHolder, ImageItem imageItem, int i) {
        this.adapter = folderImageAdapter;
        this.holder = folderImageViewHolder;
        this.item = imageItem;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // An empty thumbnail means the image did not load, so the tap shows a message and selects
        // nothing.
        if (this.holder.thumb.getDrawable() == null) {
            Toast.makeText(this.adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }
        // The same item can be added more than once; imageCount tracks how many times, and the row
        // is redrawn to show the new number.
        this.adapter.app.selectedImages.add(this.item);
        item.imageCount++;
        this.adapter.notifyItemChanged(this.position);
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(view);
        }
    }
}
