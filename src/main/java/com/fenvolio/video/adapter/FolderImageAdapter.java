/*
 * Lists the images of the folder currently chosen in the shared application object, showing each
 * thumbnail with a two-digit pick count. Both the item count and each bind look up the folder's
 * list again by the application's selectedFolder, so changing that field and then notifying the
 * adapter switches folders. Each tap goes to a FolderImageClickListener, which records the pick
 * and then calls the public listener.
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

public final class FolderImageAdapter extends RecyclerView.Adapter {
    MyApplication app = MyApplication.getInstance();
    public ItemClickListener listener;
    private LayoutInflater inflater;
    private RequestManager requestManager;

    public FolderImageAdapter(
            Context context
    ) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
    }

    @Override
    public final int getItemCount() {
        return this.app.getImagesByFolder(this.app.selectedFolder).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        FolderImageViewHolder folderImageViewHolder = (FolderImageViewHolder) viewHolder;
        final ImageItem imageItem = this.app.getImagesByFolder(this.app.selectedFolder).get(i);
        folderImageViewHolder.title.setSelected(true);
        // A count of 0 shows an empty label; otherwise the count is zero-padded, so 3 shows as
        // "03" and 12 as "12".
        folderImageViewHolder.title.setText(imageItem.imageCount == 0 ? "" : String.format("%02d", imageItem.imageCount));
        this.requestManager.load(imageItem.imagePath).into(folderImageViewHolder.thumb);
        // The label gets a background colour only once the image has been picked at least once;
        // colour 0 leaves it transparent.
        folderImageViewHolder.title.setBackgroundColor(imageItem.imageCount == 0 ? 0 : 1342177280);
        folderImageViewHolder.clickableView.setOnClickListener(new FolderImageClickListener(this, folderImageViewHolder, imageItem, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderImageViewHolder(this, this.inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }
}
