/*
 * Advances MainAct's image slider by one page each time it runs, using the static sliderPosition
 * that MainAct shares. The page shown is the value before the increment; for example, a position
 * of 2 shows page 2 and leaves 3 for the next run.
 */
package com.fenvolio.video.activity;

import android.support.v4.view.ViewPager;

final class MainActPagerRunnable implements Runnable {
    final MainAct activity;
    final ViewPager viewPager;

    MainActPagerRunnable(MainAct mainAct, ViewPager viewPager) {
        this.activity = mainAct;
        this.viewPager = viewPager;
    }

    @Override
    public final void run() {
        // Wraps once the position reaches pageCount.
        if (MainAct.sliderPosition == MainAct.pageCount) {
            MainAct.resetSliderPosition();
        }
        int position = MainAct.sliderPosition;
        MainAct.sliderPosition = position + 1;
        // The second argument makes the pager scroll to the page with animation instead of
        // jumping.
        this.viewPager.setCurrentItem(position, true);
    }
}
