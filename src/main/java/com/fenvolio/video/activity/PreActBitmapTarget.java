/*
 * Glide target that hands each loaded bitmap to PreAct's previewImageView. As a SimpleTarget it is
 * bound to no view, so the image is set here by hand.
 */
package com.fenvolio.video.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class PreActBitmapTarget extends SimpleTarget<Bitmap> {

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        act.previewImageView.setImageBitmap(resource);
    }

    PreActBitmapTarget(PreAct preAct) {
        super();
        act = preAct;
    }

    final PreAct act;
}
