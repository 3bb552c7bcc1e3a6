package com.fenvolio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout of two children: the content, and below it the panel, a vertical LinearLayout
 * whose first child is its header and second its body. COLLAPSED shows the header only, ANCHORED
 * also the body at the height the layout gives it, EXPANDED hides the content and lets the panel
 * fill the layout. Each change is reported to the PanelStateListener.
 */
public class SlidingPanelLayout extends LinearLayout {
    private PanelState panelState = PanelState.ANCHORED;
    private PanelStateListener listener;
    // The body's height as the layout gives it, kept for ANCHORED once the body is resized.
    private int anchoredHeight = -1;

    public SlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelStateListener(PanelStateListener panelStateListener) {
        listener = panelStateListener;
    }

    public void setPanelState(PanelState state) {
        View content = getChildAt(0);
        ViewGroup panel = (ViewGroup) getChildAt(1);
        View body = panel.getChildAt(1);
        LayoutParams panelParams = (LayoutParams) panel.getLayoutParams();
        LayoutParams bodyParams = (LayoutParams) body.getLayoutParams();
        if (anchoredHeight == -1) {
            anchoredHeight = bodyParams.height;
        }
        if (state == PanelState.EXPANDED) {
            content.setVisibility(GONE);
            panelParams.height = 0;
            panelParams.weight = 1;
            bodyParams.height = 0;
            bodyParams.weight = 1;
            body.setVisibility(VISIBLE);
        } else {
            content.setVisibility(VISIBLE);
            panelParams.height = LayoutParams.WRAP_CONTENT;
            panelParams.weight = 0;
            bodyParams.height = anchoredHeight;
            bodyParams.weight = 0;
            body.setVisibility(state == PanelState.ANCHORED ? VISIBLE : GONE);
        }
        panel.setLayoutParams(panelParams);
        body.setLayoutParams(bodyParams);
        panelState = state;
        listener.onPanelStateChanged(state);
    }
}
