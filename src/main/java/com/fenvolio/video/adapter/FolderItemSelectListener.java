/*
 * Makes a folder the current one on tap. It stores the folder path in the application's
 * selectedFolder, tells the adapter's listener, and then rebinds the whole folder list.
 */
package com.fenvolio.video.adapter;

import android.view.View;

import com.fenvolio.video.data.ImageItem;

final class FolderItemSelectListener implements View.OnClickListener {
    final String path;
    final ImageItem item;
    final FolderAdapter outer;

    FolderItemSelectListener(FolderAdapter folderAdapter, String folderPath, ImageItem imageItem) {
        this.outer = folderAdapter;
        this.path = folderPath;
        this.item = imageItem;
    }

    @Override
    public final void onClick(View view) {
        this.outer.app.selectedFolder = this.path;
        if (this.outer.listener != null) {
            this.outer.listener.onItemClick(view);
        }
        this.outer.notifyDataSetChanged();
    }
}
