/*
 * Reset button handler: marks the start frame as not saved and moves both the pager and the tab
 * bar to tab 1, the end frame. It then refreshes NewActTitle and closes the dialog.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;

import com.fenvolio.video.MyApplication;

final class NewActTitleResetClickListener implements DialogInterface.OnClickListener {
    final NewActTitle activity;

    NewActTitleResetClickListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyApplication.startFrameSaved = false;
        this.activity.selectedTab = 1;
        // The tab listener is detached while selecting tab 1 so that onTabSelected does not run
        // again and reset tool and editing state; it is put back right after.
        this.activity.tabLayout.setOnTabSelectedListener(null);
        this.activity.viewPager.setCurrentItem(this.activity.selectedTab);
        this.activity.tabLayout.getTabAt(this.activity.selectedTab).select();
        this.activity.tabLayout.setOnTabSelectedListener(this.activity.tabListener);
        NewActTitle.refresh();
        dialogInterface.dismiss();
    }
}
