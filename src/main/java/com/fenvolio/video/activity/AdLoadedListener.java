package com.fenvolio.video.activity;

import com.google.android.gms.ads.a_2;

final class AdLoadedListener extends a_2 {

    AdLoadedListener(PreAct preAct) {
        super();
        act = preAct;
    }

    @Override
    public void c() {
        // Generation continues only when the pending request is 101; rewards update in every case.
        if (act.pendingRequestCode == 101) {
            act.onDidTapGenerate();
        }
        act.updateRewards();
    }

    final PreAct act;
}
