package com.fenvolio.video.activity;

import android.content.DialogInterface;

final class NewActTitleDismissListener implements DialogInterface.OnDismissListener {
    final NewActTitle activity;

    NewActTitleDismissListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The listener is detached around the a() calls so selecting the stored tab does not run
        // tabListener again.
        this.activity.tabLayout.setOnTabSelectedListener(null);
        this.activity.tabLayout.a(this.activity.selectedTab).a();
        this.activity.tabLayout.setOnTabSelectedListener(this.activity.tabListener);
    }
}
