/*
 * Dialog button handler that opens the device's main Settings screen for a result with request
 * code 0, so PreAct's onActivityResult runs when the user returns.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    OpenSettingsListener(PreAct preAct) {
        act = preAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        act.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    final PreAct act;
}
