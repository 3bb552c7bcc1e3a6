package com.fenvolio.video.activity;

import android.content.DialogInterface;

final class NewActTitleDismissListener implements DialogInterface.OnDismissListener {
    final NewActTitle activity;

    NewActTitleDismissListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The listener is detached around select() so selecting the stored tab does not run
        // tabListener again.
        this.activity.tabLayout.setOnTabSelectedListener(null);
        this.activity.tabLayout.getTabAt(this.activity.selectedTab).select();
        this.activity.tabLayout.setOnTabSelectedListener(this.activity.tabListener);
    }
}
