/*
 * Leaves ProAct for the VideoActAlbum screen with EXTRA_FROM_VIDEO set to true, and finishes
 * ProAct so it is not left on the back stack.
 */
package com.fenvolio.video.activity;

import android.content.Intent;

final class OpenAlbumRunnable implements Runnable {

    OpenAlbumRunnable(ProAct act, ProAct proAct) {
        this.act = act;
        this.proAct = proAct;
    }

    @Override
    public void run() {
        Intent intent = new Intent(proAct, VideoActAlbum.class);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        proAct.startActivity(intent);
        proAct.finish();
    }

    final ProAct act;
    final ProAct proAct;
}
