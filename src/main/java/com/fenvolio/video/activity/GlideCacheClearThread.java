package com.fenvolio.video.activity;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideCacheClearThread extends Thread {

    public GlideCacheClearThread(PreAct preAct) {
        act = preAct;
    }

    @Override
    public final void run() {
        // Holds a reference to the activity until run returns.
        Glide.get((Context) act).clearDiskCache();
    }

    final PreAct act;
}
