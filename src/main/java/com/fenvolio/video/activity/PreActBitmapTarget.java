package com.fenvolio.video.activity;

import android.graphics.Bitmap;

final class PreActBitmapTarget extends com.bumptech.glide.g.b.g {

    @Override
    public void a(Object obj, com.bumptech.glide.g.a.d animation) {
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
