/*
 * Caches the checkbox, thumbnail, title and tap target of one row for a FolderAdapter, looked up
 * by id once per inflated view so each bind skips the searches. The owning adapter is kept in
 * outer.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.video.editor.R;

public final class SimpleItemViewHolder extends RecyclerView.ViewHolder {
    CheckBox checkBox;
    ImageView thumb;
    TextView title;
    View clickableView;
    View itemView;
    final FolderAdapter outer;

    public SimpleItemViewHolder(FolderAdapter folderAdapter, View view) {
        super(view);
        this.outer = folderAdapter;
        this.itemView = view;
        this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
        this.thumb = (ImageView) view.findViewById(R.id.imageView1);
        this.title = (TextView) view.findViewById(R.id.textView1);
        this.clickableView = view.findViewById(R.id.clickableView);
    }
}
