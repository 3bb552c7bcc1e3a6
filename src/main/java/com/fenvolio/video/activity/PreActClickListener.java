/*
 * Click handler that closes PreAct's music popup only when the popup exists and its dialog is
 * showing; otherwise the click does nothing.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class PreActClickListener implements View.OnClickListener {
    final PreAct activity;

    PreActClickListener(PreAct preAct) {
        this.activity = preAct;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.musicPopup != null && this.activity.musicPopup.dialog.isShowing()) {
            this.activity.musicPopup.dismiss();
        }
    }
}
