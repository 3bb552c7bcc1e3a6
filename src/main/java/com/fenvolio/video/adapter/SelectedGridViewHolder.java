/*
 * Caches the views of one grid_selected_item cell in the picked-images grid: thumbnail, remove and
 * edit buttons, tap target and a loading progress bar, each found once by id.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvolio.video.editor.R;

public final class SelectedGridViewHolder extends RecyclerView.ViewHolder {
    View clickableView;
    ImageView editButton;
    ImageView removeButton;
    /**
     * Public progress bar. While it is visible, the remove, edit and thumbnail listeners refuse to
     * act, so showing it during loading blocks any change to this row.
     */
    public ProgressBar progressBar;
    ImageView thumb;
    final SelectedGridAdapter adapter;
    View itemView;

    public SelectedGridViewHolder(SelectedGridAdapter selectedGridAdapter, View view) {
        super(view);
        this.adapter = selectedGridAdapter;
        this.itemView = view;
        this.progressBar = (ProgressBar) view.findViewById(R.id.pbImageLoading);
        this.thumb = (ImageView) view.findViewById(R.id.ivThumb);
        this.removeButton = (ImageView) view.findViewById(R.id.ivRemove);
        this.editButton = (ImageView) view.findViewById(R.id.ivEdit);
        this.clickableView = view.findViewById(R.id.clickableView);
    }
}
