// Stand-in for the colour seek bar library (com.rtugeek.android.colorseekbar): a bar showing a
// fixed palette from left to right; touching or dragging along it picks the colour at that place
// and tells the listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    // The palette, blended evenly from the left end to the right end
    private static final int[] COLORS = {0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF,
            0xFFFF0000, 0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a listener;
    // Where the thumb is, 0 at the left end to 1 at the right end
    private float position;

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(a listener) {
        this.listener = listener;
    }

    // A wrap_content bar is 32dp high
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, radius / 2, right, radius * 1.5f, barPaint);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(left + position * (right - left), radius, radius * 0.9f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float radius = getHeight() / 2f;
                float left = getPaddingLeft() + radius;
                float right = getWidth() - getPaddingRight() - radius;
                position = right > left ? Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left))) : 0f;
                invalidate();
                if (listener != null) {
                    listener.a(colorAt(position));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    // The palette colour at a place on the bar, blended between its two nearest palette colours
    private static int colorAt(float position) {
        float scaled = position * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float part = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(blend(Color.red(from), Color.red(to), part),
                blend(Color.green(from), Color.green(to), part),
                blend(Color.blue(from), Color.blue(to), part));
    }

    private static int blend(int from, int to, float part) {
        return Math.round(from + (to - from) * part);
    }
}
