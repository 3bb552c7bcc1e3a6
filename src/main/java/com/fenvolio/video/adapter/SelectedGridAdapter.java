/*
 * Shows the images the user has picked, read from the application's shared selectedImages list,
 * each with a thumbnail, a remove button and an edit button. The item count comes from that list,
 * while items is a reference to the same list taken in the constructor, so both see the same data
 * unless selectedImages is replaced. Binding uses isStartFirst and the count to decide whether
 * removal is offered. It gives each button its own listener carrying the row position, and those
 * listeners check isProcessing before opening the editor.
 */
package com.fenvolio.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.activity.ImaActEdit;
import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;

import java.util.ArrayList;

public final class SelectedGridAdapter extends RecyclerView.Adapter {
    /**
     * While this is true, the edit and thumbnail listeners show a wait message instead of opening
     * the editor.
     */
    boolean isProcessing;
    public MyApplication app;
    public ItemClickListener listener;
    Context context;
    ArrayList items;
    private com.bumptech.glide.RequestManager requestManager;
    final int defaultSelection = 1;
    final int noSelection = 0;
    private LayoutInflater inflater;

    public SelectedGridAdapter(Context context) {
        this.isProcessing = false;
        this.context = context;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(this.context);
        this.requestManager = Glide.with(this.context);
        // Holds the same list object, not a copy, so removals made through the application show up
        // here.
        this.items = this.app.selectedImages;
    }

    @Override
    public final int getItemCount() {
        return this.app.selectedImages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        SelectedGridViewHolder selectedGridViewHolder = (SelectedGridViewHolder) viewHolder;
        selectedGridViewHolder.itemView.setVisibility(View.VISIBLE);
        // A position past the end of the list gets an empty ImageItem instead of throwing, so the
        // cell binds with no image path.
        ImageItem imageItem = this.items.size() <= i ? new ImageItem() : (ImageItem) this.items.get(i);
        // SOURCE keeps the unmodified source data in Glide's disk cache, so later binds of the
        // same path can load from the cache.
        this.requestManager.load(imageItem.imagePath).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(selectedGridViewHolder.thumb);
        // With isStartFirst set, the first and last images never show remove, and the middle ones
        // show it only with more than 4 items; with 5 items, for example, positions 1 to 3 can be
        // removed. Without it, every image shows remove only when there are more than 3.
        if (MyApplication.isStartFirst) {
            if (i != 0 && i != getItemCount() - 1) {
                if (getItemCount() <= 4) {
                    selectedGridViewHolder.removeButton.setVisibility(View.GONE);
                } else {
                    selectedGridViewHolder.removeButton.setVisibility(View.VISIBLE);
                }
            } else {
                selectedGridViewHolder.removeButton.setVisibility(View.GONE);
            }
        } else if (getItemCount() <= 3) {
            selectedGridViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            selectedGridViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        if (ImaActEdit.isEditEnabled) {
            selectedGridViewHolder.editButton.setVisibility(View.VISIBLE);
        }
        // Each listener keeps the position from this bind, so rows must be rebound after the list
        // changes or a tap acts on an old index.
        selectedGridViewHolder.removeButton.setOnClickListener(new SelectedGridItemClickListener(this, selectedGridViewHolder, i, imageItem));
        selectedGridViewHolder.editButton.setOnClickListener(new SelectedGridEditListener(this, selectedGridViewHolder, i));
        selectedGridViewHolder.clickableView.setOnClickListener(new SelectedGridPathListener(this, selectedGridViewHolder, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        RecyclerView.ViewHolder selectedGridViewHolder = new SelectedGridViewHolder(this, inflate);
        if (getItemViewType(i) == 1) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return selectedGridViewHolder;
    }
}
