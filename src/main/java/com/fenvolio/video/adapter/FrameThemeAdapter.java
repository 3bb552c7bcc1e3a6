/*
 * Shows a fixed row of frame overlays for the preview activity, each drawn over a common
 * background, and marks the frame in use. The chosen frame is kept as a drawable id in the
 * application's selectedFrame, where 0 means none has been chosen. Binding compares ids against it
 * and also reapplies it to the activity. Taps go to FrameThemeClickListener, which writes the
 * frame file and rebinds every row.
 */
package com.fenvolio.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.activity.PreAct;
import com.fenvolio.video.editor.R;

public final class FrameThemeAdapter extends RecyclerView.Adapter {
    private RequestManager requestManager;
    /**
     * Position 0 holds ic_trans, the entry shown as checked while no frame is chosen. The row
     * count is the length of this array.
     */
    private int[] frameResIds = {
            R.drawable.ic_trans, R.drawable.frame1,
            R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9,
            R.drawable.frame10, R.drawable.frame11,
            R.drawable.frame14, R.drawable.frame15
    };
    private MyApplication app;
    int selectedFrame = 0;
    private LayoutInflater inflater;
    PreAct activity;

    public FrameThemeAdapter(PreAct preAct) {
        this.activity = preAct;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(this.activity);
        this.requestManager = Glide.with(this.activity);
    }

    @Override
    public final int getItemCount() {
        return this.frameResIds.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // frameRes is this row's drawable id. selectedFrame stores ids, not positions, so ids are what
        // get compared.
        final int frameRes = this.frameResIds[i];
        FrameThemeViewHolder frameThemeViewHolder = (FrameThemeViewHolder) viewHolder;
        frameThemeViewHolder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this.app).load(Integer.valueOf(frameRes)).into(frameThemeViewHolder.thumb);
        Glide.with(this.app).load(Integer.valueOf(R.drawable.img_bg_frame)).into(frameThemeViewHolder.background);
        // With no frame chosen (selectedFrame 0), only position 0 is checked. Otherwise a row is
        // checked when its id equals selectedFrame, so storing the frame2 id checks only the
        // frame2 row.
        if (this.activity.app.selectedFrame != 0 || i != 0) {
            frameThemeViewHolder.checkBox.setChecked(frameRes == this.activity.app.selectedFrame);
            if (this.app.selectedFrame != 0) {
                // Each bind with a chosen frame also pushes it to the activity, so after any
                // rebind the preview follows the stored frame.
                this.activity.setFrame(this.app.selectedFrame);
            }
        } else {
            frameThemeViewHolder.checkBox.setChecked(true);
        }
        // Only the checked row shows its checkbox; hiding it with GONE everywhere else stops a
        // recycled holder from keeping the tick of its old row.
        if (frameThemeViewHolder.checkBox.isChecked()) {
            frameThemeViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            frameThemeViewHolder.checkBox.setVisibility(View.GONE);
        }
        frameThemeViewHolder.clickableView.setOnClickListener(new FrameThemeClickListener(this, frameRes, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameThemeViewHolder(this, this.inflater.inflate(R.layout.item_theme_mov, viewGroup, false));
    }
}
