/*
 * When an ad closes, runs PreAct's generate step if the pending request code is 101, and refreshes
 * the rewards state every time.
 */
package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;

final class PreActAdListener extends AdListener {

    PreActAdListener(PreAct preAct) {
        super();
        act = preAct;
    }

    @Override
    public void onAdClosed() {
        if (act.pendingRequestCode == 101) {
            act.onDidTapGenerate();
        }
        act.updateRewards();
    }

    final PreAct act;
}
