package com.fenvolio.video.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class PreActBitmapTarget extends SimpleTarget {

    @Override
    public void onResourceReady(Object obj, GlideAnimation animation) {
        // The loaded object must be a Bitmap; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        act.previewImageView.setImageBitmap(bitmap);
    }

    PreActBitmapTarget(PreAct preAct) {
        super();
        act = preAct;
    }

    final PreAct act;
}
