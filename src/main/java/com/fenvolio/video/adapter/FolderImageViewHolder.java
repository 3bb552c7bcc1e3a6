/*
 * Holds the thumbnail, the count label and the tap target of one row inflated from
 * items_by_folder. They are looked up once when the holder is made, so each bind reuses them.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.video.editor.R;

public final class FolderImageViewHolder extends RecyclerView.ViewHolder {
    ImageView thumb;
    TextView title;
    /**
     * Tap target that gets a new FolderImageClickListener on each bind.
     */
    View clickableView;
    View itemView;
    final FolderImageAdapter adapter;

    public FolderImageViewHolder(FolderImageAdapter folderImageAdapter, View view) {
        super(view);
        this.adapter = folderImageAdapter;
        this.itemView = view;
        this.thumb = (ImageView) view.findViewById(R.id.imageView1);
        this.title = (TextView) view.findViewById(R.id.textView1);
        this.clickableView = view.findViewById(R.id.clickableView);
    }
}
