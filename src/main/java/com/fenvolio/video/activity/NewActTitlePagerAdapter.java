/*
 * Supplies the two pages of the title screen's pager: a new StartFrameFrag at position 0 and a new
 * EndFrameFrag at position 1. FragmentStatePagerAdapter calls getItem when it needs a page's
 * fragment, so each call builds a fresh instance.
 */
package com.fenvolio.video.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class NewActTitlePagerAdapter extends FragmentStatePagerAdapter {
    final NewActTitle activity;

    public NewActTitlePagerAdapter(NewActTitle newActTitle, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = newActTitle;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // getCount keeps requests to positions 0 and 1; any other position falls through to null.
        switch (position) {
            case 0:
                return new StartFrameFrag();
            case 1:
                return new EndFrameFrag();
            default:
                return null;
        }
    }
}
