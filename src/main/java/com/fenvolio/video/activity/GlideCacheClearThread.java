package com.fenvolio.video.activity;

import android.content.Context;

import com.bumptech.glide.h_2;

public final class GlideCacheClearThread extends Thread {

    public GlideCacheClearThread(PreAct preAct) {
        act = preAct;
    }

    @Override
    public final void run() {
        // Holds a reference to the activity until run returns.
        h_2.a((Context) act).b();
    }

    final PreAct act;
}
