/*
 * Clears Glide's disk cache for PreAct on its own thread, because Glide's clearDiskCache must not
 * be called on the main thread.
 */
package com.fenvolio.video.activity;

import com.bumptech.glide.Glide;

public final class GlideCacheClearThread extends Thread {

    public GlideCacheClearThread(PreAct preAct) {
        act = preAct;
    }

    @Override
    public final void run() {
        Glide.get(act).clearDiskCache();
    }

    final PreAct act;
}
