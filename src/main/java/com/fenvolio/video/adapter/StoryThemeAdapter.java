/*
 * Lists story frame choices for either the start or the end of a video and highlights the one
 * stored in the application's startFrameRes or endFrameRes. Each item is an Integer drawable id,
 * and the checked row is found by comparing that id with the stored value. When isStartFirst is
 * set, position 1 is special: its thumbnail shows the first picked image in the start list, or the
 * last picked image in the end list, instead of its drawable. Taps go to StoryThemeClickListener,
 * which stores the choice and rebinds the list.
 */
package com.fenvolio.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;

import java.util.ArrayList;

public final class StoryThemeAdapter extends RecyclerView.Adapter {
    private RequestManager requestManager;
    private Context context;
    MyApplication app;
    Fragment fragment;

    boolean isStartFrame; // true for the start frame, false for the end frame
    ArrayList items;

    /**
     * isStartFrame picks which frame this list edits. Items are read as Integer drawable ids, so the list
     * must hold only Integers.
     */
    public StoryThemeAdapter(ArrayList items, Fragment fragment, boolean isStartFrame) {
        this.items = items;
        this.context = fragment.getActivity();
        this.isStartFrame = isStartFrame;
        this.fragment = fragment;
        this.app = MyApplication.getInstance();
        this.requestManager = Glide.with(this.context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        StoryThemeViewHolder storyThemeViewHolder = (StoryThemeViewHolder) viewHolder;
        if (i != 1) {
            this.requestManager.load((Integer) this.items.get(i)).into(storyThemeViewHolder.thumb);
        } else {
            if (this.isStartFrame) {
                // setImageURI bypasses Glide and needs at least one picked image, since it reads
                // selectedImages at index 0.
                if (MyApplication.isStartFirst) {
                    // set thumb as the 1st selected image
                    storyThemeViewHolder.thumb.setImageURI(Uri.parse(this.app.selectedImages.get(0).imagePath));
                } else {
                    this.requestManager.load((Integer) this.items.get(i)).into(storyThemeViewHolder.thumb);
                }
            } else if (MyApplication.isStartFirst) {
                // set thumb as the last selected image
                storyThemeViewHolder.thumb.setImageURI(Uri.parse(this.app.selectedImages.get(this.app.selectedImages.size() - 1).imagePath));
            } else {
                this.requestManager.load((Integer) this.items.get(i)).into(storyThemeViewHolder.thumb);
            }
        }

        // INVISIBLE hides the theme name but, unlike GONE, keeps its space in the layout.
        storyThemeViewHolder.themeName.setVisibility(View.INVISIBLE);

        // A row is checked only when its id equals the stored frame id. After the position 1
        // choice stores 0, no row is checked unless some item is 0.
        boolean checked = true;
        if (this.isStartFrame) {
            if (((Integer) this.items.get(i)).intValue() != this.app.startFrameRes) {
                checked = false;
            }
            storyThemeViewHolder.checkBox.setChecked(checked);
        } else {
            if (((Integer) this.items.get(i)).intValue() != this.app.endFrameRes) {
                checked = false;
            }
            storyThemeViewHolder.checkBox.setChecked(checked);
        }

        // The checked row gets the theme colour as its background and every other row gets the
        // transparent colour, which also clears the highlight from recycled holders.
        if (storyThemeViewHolder.checkBox.isChecked()) {
            storyThemeViewHolder.itemParent.setBackgroundColor(this.context.getResources().getColor(R.color.app_theme_color));
        } else {
            storyThemeViewHolder.itemParent.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        }

        // Each bind sets a new listener holding the current position.
        storyThemeViewHolder.clickableView.setOnClickListener(new StoryThemeClickListener(this, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryThemeViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.lay_story_theme_item, viewGroup, false));
    }
}
