/*
 * Click handler that starts a fresh image pick: it resets the shared changed-images flag, drops
 * any chosen music, then opens the selection screen from the tapped view.
 */
package com.fenvolio.video.activity;

import android.content.Intent;
import android.view.View;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.util.ActivityHelper;

final class AlbumAddClickListener implements View.OnClickListener {
    final VideoActAlbum album;

    AlbumAddClickListener(VideoActAlbum record) {
        album = record;
    }

    @Override
    public final void onClick(View controls) {
        MyApplication.imagesChanged = false;
        MyApplication.getInstance().setMusicData(null);
        ActivityHelper.startActivity(controls, new Intent(this.album, ImaActSelection.class));
    }
}
