package com.fenvolio.video.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.fenvolio.video.editor.R;

final class NewActTitleTabListener implements TabLayout.OnTabSelectedListener {
    final NewActTitle activity;

    NewActTitleTabListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    /**
     * Unselect and reselect do nothing, so tapping the tab that is already selected keeps the
     * current tool and options state.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Syncs the pager and selectedTab to the tab and resets tool and editing state. Index 0
        // means the start frame; anything else means the end frame.
        this.activity.editing = false;
        this.activity.viewPager.setCurrentItem(tab.getPosition());
        this.activity.selectedTab = tab.getPosition();
        // Every tab change puts the tool selection back to the gallery tool.
        NewActTitle.setSelectedTool(R.id.imgEditGallery);
        if (this.activity.selectedTab == 0) {
            // The options panel is hidden before showOption(0) so the new tab opens with the
            // options panel closed.
            if (StartFrameFrag.optionsLayout.getVisibility() == View.VISIBLE) {
                StartFrameFrag.optionsLayout.setVisibility(View.GONE);
            }
            StartFrameFrag.getInstance().showOption(0);
        } else {
            if (EndFrameFrag.optionsLayout.getVisibility() == View.VISIBLE) {
                EndFrameFrag.optionsLayout.setVisibility(View.GONE);
            }
            EndFrameFrag.getInstance().showOption(0);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
