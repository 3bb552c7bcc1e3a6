/*
 * Keeps a selection from selectedMin to selectedMax inside minValue to maxValue and draws it as a
 * coloured stretch of a gray line, with a round thumb and its time at each end. Values map to x by
 * valueToX and back by xToValue, over the width less one thumb radius at each side. A touch down
 * picks a thumb by nearestThumb, and each move then goes through the same setters the owner calls,
 * so drags keep the same limits.
 */
package com.fenvolio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolio.video.util.NetworkUtil;

/**
 * A bar with two thumbs that select a part of a range, here milliseconds of a song: the minimum
 * thumb never passes the maximum one. The selected times are written above the thumbs.
 */
public class RangeSeekBar extends View {
    /**
     * Which thumb the current touch drags; while it is NO_THUMB, neither thumb is drawn pressed.
     */
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private int minValue;
    private int maxValue;
    private int selectedMin;
    private int selectedMax;
    private int draggedThumb = NO_THUMB;
    /**
     * In pixels, 10 dp; the line also stops one radius short of each side, so a thumb at either
     * end is drawn whole.
     */
    private final float thumbRadius;
    private final float lineHeight;
    private final Paint linePaint;
    private final Paint rangePaint;
    private final Paint thumbPaint;
    private final Paint pressedThumbPaint;
    private final Paint textPaint;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 4 * density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.GRAY);
        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
        pressedThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressedThumbPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // The whole range; the selection is kept inside it
    public void setRangeValues(int min, int max) {
        minValue = min;
        maxValue = max;
        // Min is clamped first and max then against the new min, so the order holds when the range
        // shrinks: range 0 to 10000 with 20000 to 30000 selected leaves both at 10000.
        selectedMin = clamp(selectedMin, minValue, maxValue);
        selectedMax = clamp(selectedMax, selectedMin, maxValue);
        invalidate();
    }

    public void setSelectedMinValue(int value) {
        // A min thumb pushed past the max one stops on it: with selectedMax at 40000, a value of
        // 50000 is stored as 40000.
        selectedMin = clamp(value, minValue, Math.min(selectedMax, maxValue));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = clamp(value, Math.max(selectedMin, minValue), maxValue);
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    // The owner reads the selected values when it needs them, so the listener is told nothing
    public void setOnRangeSeekBarChangeListener(ViewCallback listener) {
    }

    private static int clamp(int value, int low, int high) {
        return value < low ? low : value > high ? high : value;
    }

    private float valueToX(int value) {
        float usable = getWidth() - 2 * thumbRadius;
        // An empty range would divide by zero below, so every value is then drawn at the left end.
        if (maxValue == minValue) {
            return thumbRadius;
        }
        // E.g. width 420 px and radius 20 leave 380; value 30000 of 0 to 60000 gives 20 + 380 *
        // 0.5 = 210.
        return thumbRadius + usable * (value - minValue) / (float) (maxValue - minValue);
    }

    private int xToValue(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than two thumbs, any x reads as minValue.
        if (usable <= 0) {
            return minValue;
        }
        // The inverse of valueToX: x 210 in its example gives 30000; an x off either end of the
        // line is clamped to the range.
        return clamp(Math.round(minValue + (x - thumbRadius) / usable * (maxValue - minValue)), minValue, maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 dp wide unless the layout says, and high enough for the thumbs and the times
        int height = (int) (2 * thumbRadius + textPaint.getTextSize() * 1.5f);
        setMeasuredDimension(resolveSize((int) (20 * thumbRadius), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggedThumb = nearestThumb(event.getX());
                if (draggedThumb == NO_THUMB) {
                    // A down out of reach of both thumbs is declined, so the rest of that gesture
                    // is not sent to this view.
                    return false;
                }
                setPressed(true);
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the finger at once, not only on the first move.
                moveThumb(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = NO_THUMB;
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    // The thumb within reach of x, the nearer one if both are; when both sit together, the one
    // on the side x is on
    private int nearestThumb(float x) {
        float minDistance = Math.abs(x - valueToX(selectedMin));
        float maxDistance = Math.abs(x - valueToX(selectedMax));
        // Reach is two thumb radii from a thumb's centre.
        if (minDistance > 2 * thumbRadius && maxDistance > 2 * thumbRadius) {
            return NO_THUMB;
        }
        if (minDistance == maxDistance) {
            // Thumbs on the same value sit together; since neither can pass the other, taking the
            // min thumb for a touch left of them and the max one otherwise gives a thumb that can
            // follow the finger.
            return x < valueToX(selectedMin) ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        if (draggedThumb == MIN_THUMB) {
            setSelectedMinValue(xToValue(x));
        } else if (draggedThumb == MAX_THUMB) {
            setSelectedMaxValue(xToValue(x));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs through the thumbs' centres, one radius above the bottom, leaving the top
        // for the times.
        float centreY = getHeight() - thumbRadius;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawRect(thumbRadius, centreY - lineHeight / 2, getWidth() - thumbRadius, centreY + lineHeight / 2, linePaint);
        canvas.drawRect(minX, centreY - lineHeight / 2, maxX, centreY + lineHeight / 2, rangePaint);
        canvas.drawCircle(minX, centreY, thumbRadius, draggedThumb == MIN_THUMB ? pressedThumbPaint : thumbPaint);
        canvas.drawCircle(maxX, centreY, thumbRadius, draggedThumb == MAX_THUMB ? pressedThumbPaint : thumbPaint);
        // The times' baseline sits a quarter of the text size above the thumbs' tops.
        float textY = centreY - thumbRadius - textPaint.getTextSize() * 0.25f;
        canvas.drawText(NetworkUtil.formatTime(selectedMin), minX, textY, textPaint);
        canvas.drawText(NetworkUtil.formatTime(selectedMax), maxX, textY, textPaint);
    }
}
