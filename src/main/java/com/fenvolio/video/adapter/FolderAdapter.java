/*
 * Lists photo folders for a RecyclerView, sorted once when the adapter is built. Each bound row
 * looks up the folder's images through MyApplication, shows the first photo with Glide and a title
 * of that image's folderName plus the image count, and checks the one row equal to
 * app.selectedFolder.
 */
package com.fenvolio.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One row per photo folder: its first photo, its name and how many photos it holds. The row of
 * app.selectedFolder is checked.
 */
public final class FolderAdapter extends RecyclerView.Adapter {
    MyApplication app = MyApplication.getInstance();
    public ItemClickListener listener;
    private ArrayList<String> folders;
    private LayoutInflater inflater;
    private RequestManager requestManager;

    public FolderAdapter(Context context, ArrayList<String> folders) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
        this.folders = folders;
        // Sorts the caller's list itself, since the field holds the same list that was passed in.
        Collections.sort(this.folders, new CaseInsensitiveComparator(this));
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SimpleItemViewHolder holder = (SimpleItemViewHolder) viewHolder;
        String folder = this.folders.get(i);
        ArrayList<ImageItem> images = this.app.getImagesByFolder(folder);
        // An empty image list throws IndexOutOfBoundsException here, so every folder passed in
        // needs at least one image.
        ImageItem first = images.get(0);
        holder.title.setText(first.folderName + " (" + images.size() + ")");
        this.requestManager.load(first.imagePath).into(holder.thumb);
        // Plain string equality, so a null selectedFolder leaves every row unchecked.
        holder.checkBox.setChecked(folder.equals(this.app.selectedFolder));
        // A new listener on each bind, holding this row's folder and first image rather than its
        // position.
        holder.clickableView.setOnClickListener(new FolderItemSelectListener(this, folder, first));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored: every row uses the same layout.
        return new SimpleItemViewHolder(this, this.inflater.inflate(R.layout.items_folder, viewGroup, false));
    }
}
