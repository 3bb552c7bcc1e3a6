package com.fenvolio.video.activity;

import android.support.design.widget.ck;
import android.support.design.widget.cp;

import com.fenvolio.video.editor.R;

final class NewActTitleTabListener implements ck {
    final NewActTitle activity;

    NewActTitleTabListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void a(cp tab) {
        // Syncs the pager and selectedTab to tab.e and resets tool and editing state. Index 0
        // means the start frame; anything else means the end frame.
        this.activity.editing = false;
        this.activity.viewPager.setCurrentItem(tab.e);
        this.activity.selectedTab = tab.e;
        NewActTitle.setSelectedTool(R.id.imgEditGallery);
        if (this.activity.selectedTab == 0) {
            // Hides that frame's visible options panel, then shows option 0.
            if (StartFrameFrag.optionsLayout.getVisibility() == 0) {
                StartFrameFrag.optionsLayout.setVisibility(8);
            }
            StartFrameFrag.getInstance().showOption(0);
        } else {
            if (EndFrameFrag.optionsLayout.getVisibility() == 0) {
                EndFrameFrag.optionsLayout.setVisibility(8);
            }
            EndFrameFrag.getInstance().showOption(0);
        }
    }
}
