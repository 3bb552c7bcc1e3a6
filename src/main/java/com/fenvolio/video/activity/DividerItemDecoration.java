/*
 * Draws a divider drawable under each visible RecyclerView child, spanning the list's width inside
 * its left and right padding. Because it uses onDrawOver, the divider is painted after the
 * children and lies on top of any view overlapping it.
 */
package com.fenvolio.video.activity;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public DividerItemDecoration(PreAct preAct, Drawable drawable) {
        act = preAct;
        divider = drawable;
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height. For example, a child ending at 200 with a 4 px margin
            // and a 2 px drawable gets top 204 and bottom 206.
            int bottom = childAt.getBottom() + layoutParams.bottomMargin;
            int dividerBottom = divider.getIntrinsicHeight() + bottom;
            divider.setBounds(paddingLeft, bottom, right, dividerBottom);
            divider.draw(c);
        }
    }

    private Drawable divider;
    final PreAct act;
}
