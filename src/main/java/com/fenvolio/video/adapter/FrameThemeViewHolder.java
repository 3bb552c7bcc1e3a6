/*
 * Caches the views of one item_theme_mov cell: the frame thumbnail, the background image behind
 * it, the selection checkbox, a name label and the tap target, each found once by id when the
 * holder is built.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.video.editor.R;

public final class FrameThemeViewHolder extends RecyclerView.ViewHolder {
    ImageView background;
    CheckBox checkBox;
    ImageView thumb;
    private View itemView;
    View clickableView;
    private TextView title;
    final FrameThemeAdapter adapter;

    public FrameThemeViewHolder(FrameThemeAdapter frameThemeAdapter, View view) {
        super(view);
        this.adapter = frameThemeAdapter;
        // FrameThemeAdapter sets both the checked state and the visibility of this box, and shows
        // it only for the selected frame.
        this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
        this.thumb = (ImageView) view.findViewById(R.id.ivThumb);
        this.title = (TextView) view.findViewById(R.id.tvThemeName);
        this.clickableView = view.findViewById(R.id.clickableView);
        this.background = (ImageView) view.findViewById(R.id.ivbg);
        this.itemView = view;
    }
}
