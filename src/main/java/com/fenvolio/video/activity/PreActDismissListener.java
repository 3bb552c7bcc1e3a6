/*
 * When PreAct's dialog is dismissed, shows the current music's name if the app has music data,
 * then calls releaseMusic in every case.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;

final class PreActDismissListener implements DialogInterface.OnDismissListener {
    PreActDismissListener(PreAct preAct) {
        act = preAct;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (act.app.musicData != null) {
            act.musicNameText.setText(act.app.musicData.name);
        }
        act.releaseMusic();
    }

    final PreAct act;
}
