/*
 * Caches the views of one lay_story_theme_item cell: checkbox, thumbnail, theme name label, tap
 * target and the parent layout, each found once by id.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolio.video.editor.R;

public final class StoryThemeViewHolder extends RecyclerView.ViewHolder {
    CheckBox checkBox;
    ImageView thumb;
    TextView themeName;
    View clickableView;
    /**
     * Parent layout whose background StoryThemeAdapter paints with the theme colour for the
     * checked row and with the transparent colour for the others.
     */
    RelativeLayout itemParent;
    final StoryThemeAdapter adapter;

    public StoryThemeViewHolder(StoryThemeAdapter storyThemeAdapter, View view) {
        super(view);
        this.adapter = storyThemeAdapter;
        this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
        this.thumb = (ImageView) view.findViewById(R.id.ivThumb);
        this.themeName = (TextView) view.findViewById(R.id.tvThemeName);
        this.clickableView = view.findViewById(R.id.clickableView);
        this.itemParent = (RelativeLayout) view.findViewById(R.id.rlItemParent);
    }
}
